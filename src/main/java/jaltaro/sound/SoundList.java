package jaltaro.sound;

interface SoundList {

	//INSTALL new sounds HERE!
	//               receive String name              filename                                  pitch StandardGain   looping
	String[][]
	CLIPS = new String[][]{							{"plik",          "audio/menu/plik.wav",                   "1", "8", "false"},
													{"startLamps",    "audio/menu/pip_pip_pip_piip2.wav",      "1", "10", "false"},
													
													{"exit",    	  "audio/menu/formula.wav",       		   "1", "10", "false"},
																				};
}
