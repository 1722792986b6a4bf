/*
 * One falling circle in a drawing area. create places it at a random point with random size,
 * speed, fall angle and alpha. Each draw call moves it down by speed times the sine of its angle,
 * nudges the angle slightly, then paints it. A flake that leaves the area respawns just above the
 * top at a random x, with a new angle and alpha.
 */
package chat.meme.inke.snowfall;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import chat.meme.inke.utils.DisplayUtils;

import util.log.Logger;

public class Snowflake {

	/**
	 * Radius bounds for drawCircle, converted from dp to pixels.
	 */
	private static final float MIN_SIZE = DisplayUtils.dpToPxDefault(2.0F);

	private static final float MAX_SIZE = DisplayUtils.dpToPxDefault(5.0F);

	private final RandomHelper random;
	private final Point position;
	private final float speed;
	private final float size;
	private final Paint paint;
	private float angle;

	/**
	 * Alpha levels for the paint, each within 0 to 255.
	 */
	private static int ALPHA_VALUES[] = {255,255,180,200,150,255};

	private Snowflake(RandomHelper random, Point position, float angle, float speed, float size, Paint paint) {

		this.random = random;
		this.position = position;
		this.speed = speed;
		this.size = size;
		this.paint = paint;
		this.angle = angle;
	}

	public static Snowflake create(int areaWidth, int areaHeight, Paint paint) {

		RandomHelper random = new RandomHelper();
		int startX = random.randomInt(areaWidth);
		int startY = random.randomInt(areaHeight);
		Point position = new Point(startX, startY);
		// randomFloat(40)/40 lies in [0, 1). Times 0.1 gives [0, 0.1), so the angle lies in
		// [1.5207964, 1.6207964) radians. Its sine stays above 0.998, so almost all of speed turns
		// into downward motion.
		float angle = random.randomFloat(40.0F) / 40.0F * 0.1F + 1.5707964F - 0.05F;// 坠落角度
		float speed = random.randomFloatBetween(2, 4);// 坠落速度
		float size = random.randomFloatBetween(MIN_SIZE, MAX_SIZE);

		// Math.random() times 6 truncates to 0 through 5, each a valid index into the six-entry
		// table.
		int randomIndex = randomAlphaIndex(0, 6);
		Logger.log("draw-=====" + randomIndex);

		paint.setAlpha(ALPHA_VALUES[randomIndex]);

		return new Snowflake(random, position, angle, speed, size, paint);
	}

	private static int randomAlphaIndex(int min, int max) {

		if (max < min) {
			return min;
		}

		int index = (int) (Math.random() * (max - min)) + min;
		if (index >= ALPHA_VALUES.length) {
			index = ALPHA_VALUES.length - 1;
		}

		if (index < 0) {
			index = 0;
		}

		return index;
	}

	private boolean isOnScreen(int width, int height) {

		int x = position.x;
		int y = position.y;
		// A flake is off-screen once its x passes -size-1 on the left or x+size passes the width.
		if (x < -size - 1 || x + size > width) {
			return false;
		}

		if (y >= -size - 1 && y - size < height) {
			return true;
		}

		return false;
	}

	private void move(int width, int height) {

		double xPos = position.x;
		double yPos = position.y;
		double rate = speed;
		// For example, speed 3 and sin near 0.999 gives a drop of about 3 pixels this step.
		yPos += rate * Math.sin(angle);
		// The angle drifts by at most ±0.004 radians per step.
		angle += (float) (random.randomFloatBetween(-40, 40) / 10000);
		position.set((int) xPos, (int) yPos);
		random.randomFloatBetween(0, 50);
		if (!isOnScreen(width, height)) {
			respawn(width);
		}
	}

	private void respawn(int width) {

		position.x = random.randomInt(width);
		// -size-1 is exactly the lowest y that isOnScreen accepts, so the respawned flake counts
		// as visible and enters from just above the top edge.
		position.y = (int) (-size - 1);
		angle = random.randomFloat(40.0F) / 40.0F * 0.1F + 1.5707964F - 0.05F;

		int randomIndex = randomAlphaIndex(0, 6);
		Logger.log("draw-=====" + randomIndex);

		paint.setAlpha(ALPHA_VALUES[randomIndex]);
	}

	public void draw(Canvas canvas) {

		// The flake moves before it is painted, so each draw call advances it one step.
		move(canvas.getWidth(), canvas.getHeight());
		canvas.drawCircle(position.x, position.y, size, paint);
	}
}
