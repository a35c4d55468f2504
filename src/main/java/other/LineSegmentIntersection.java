package other;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class LineSegmentIntersection {

	/**
	 * True when the two segments cross; out then holds the crossing point. Parallel segments
	 * give false.
	 */
	public static boolean getLineLineIntersection(Line2D.Double l1, Line2D.Double l2,
			Point2D.Double out) {
		if (!l1.intersectsLine(l2))
			return false;
		double d1x = l1.x2 - l1.x1, d1y = l1.y2 - l1.y1;
		double d2x = l2.x2 - l2.x1, d2y = l2.y2 - l2.y1;
		double denom = d1x * d2y - d1y * d2x;
		if (denom == 0)
			return false;
		double t = ((l2.x1 - l1.x1) * d2y - (l2.y1 - l1.y1) * d2x) / denom;
		out.setLocation(l1.x1 + t * d1x, l1.y1 + t * d1y);
		return true;
	}
}
