/*
 * Draws a fixed prompt in green through a mirrored gradient shader. After setStart(true), each
 * draw shifts the gradient one pixel further right and asks for another draw, so the highlight
 * sweeps across the text.
 */
package com.taldatro.finger_security_scanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MaskedTextView extends View {
	private Paint txtPaint;
	private float moveX = 0;
	private static final int MOVE_SPEED = 1; 
	private boolean start = false;  
	

	private FingerAct fobj;

	public MaskedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		txtPaint = new Paint();
		txtPaint.setColor(Color.GREEN);
		txtPaint.setFakeBoldText(true);
		txtPaint.setAntiAlias(true);
		// The typeface comes from a static field of FingerAct, which stays null until initPref
		// runs.
		fobj = new FingerAct();
		txtPaint.setTextSize(18);
		

		// The gradient spans 200 pixels; MIRROR tiling reflects it, so the pattern repeats every
		// 400 pixels of moveX.
		Shader shader = new LinearGradient(0, 0, 200, 0, new int[] {
				Color.argb(255, 0, 153, 0), Color.argb(120, 57, 247, 49),
				Color.argb(120, 57, 247, 49), Color.argb(255, 57, 247, 49) },
				new float[] { 0, 0.3f, 0.6f, 1 }, Shader.TileMode.MIRROR);
		txtPaint.setShader(shader);
	}

	public void setStart(boolean start) {

		this.start = start;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		moveX += MOVE_SPEED; 
		Matrix matrix = new Matrix();

		if (start) {

			matrix.setTranslate(moveX, 0);
			// Invalidating inside onDraw schedules the next frame, keeping the sweep running while
			// start is true.
			invalidate();
		} else {
			matrix.setTranslate(0, 0);
		} // Set the translate.  

		txtPaint.getShader().setLocalMatrix(matrix);
		txtPaint.setTypeface(fobj.getttf());

		// Draw the text. 
		canvas.drawText("Please Scan Your FingerPrint", 40, 100, txtPaint);
	}
}
