/*
 * Draws a 4x4 grid of memory cards from a list of Slot objects and turns touches into slot
 * positions for an OnSlotClickListener. The grid geometry is worked out on the first draw after
 * loadFromStart, which onMeasure calls; refreshView redraws without working it out again. A
 * face-down slot shows the card back and a face-up slot shows its image. A mismatched slot also
 * gets the card back drawn over it, with an alpha that run() raises step by step on a Handler
 * before calling onAnimationCompleted. Touches are ignored while removeTouchListemer is set.
 */
package com.raltanix.memorygame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltanix.memorygame.core.Slot;
import com.raltanix.memorygame.interfaces.OnSlotClickListener;

import java.util.ArrayList;

public class MemoryGameView extends View implements Runnable {
	private final int NUMBER_OF_COLUMNS = 4;
	private final int NUMBER_OF_ROWS = 4;
	private final int HORIZANTAL_GAP = 3;
	private final int VERTICAL_GAP = 3;
	private final int ANIMATION_STARTING_TIME = 70;
	private final int GAP_BETWEEN_COLOUMS = (NUMBER_OF_COLUMNS - 1)
			* HORIZANTAL_GAP;
	/**
	 * SPACING is 10 and GAP_BETWEEN_COLOUMS is 9; together these 19 pixels are held back from the
	 * width or height when slots are sized.
	 */
	private final int SPACING = 3 * 2 + 4;

	private Bitmap topImage;
	private ArrayList<Slot> slots;
	/**
	 * False means the grid geometry must be recomputed on the next draw.
	 */
	private boolean isFromRefresh;
	private int slotWidth = 0, slotHeight = 0;
	private int start_x_position = 0, start_y_position = 0;
	private OnSlotClickListener slotclicklistener;
	private Paint alphaAnimation;
	private Handler animationThread;
	private int ANIMATION_UPDATE_TIME = 50;
	private final int UNDEFINED = -1;

	private boolean removeTouchListemer;
	/**
	 * Alpha of the card back drawn over mismatched slots; it climbs from 0 to 255 during the fade.
	 */
	private int _alpha = 50;

	public MemoryGameView(Context context) {
		super(context);
		loadTopImage();
	}

	public MemoryGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadTopImage();
	}

	public MemoryGameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadTopImage();
	}

	/**
	 * Also creates a new paint and Handler. Decoding the resource again replaces any copy that
	 * scaleImage shrank earlier, so a new layout scales from the full-size bitmap.
	 */
	private void loadTopImage() {
		alphaAnimation = new Paint();
		animationThread = new Handler();

		topImage = BitmapFactory.decodeResource(getResources(),
				R.drawable.card_bg);
	}

	public boolean isRemoveTouchListemer() {
		return removeTouchListemer;
	}

	public void setRemoveTouchListemer(boolean removeTouchListemer) {
		this.removeTouchListemer = removeTouchListemer;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Every measure pass resets the geometry, so the grid fits the new size on the next draw.
		loadFromStart();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBackground(canvas);
	}

	private void drawBackground(Canvas canvas) {
		Rect view_dimentions = new Rect(0, 0, getWidth(), getHeight());
		Paint _paint = new Paint();
		_paint.setColor(0xff353535); // set dark grey color
		canvas.drawRect(view_dimentions, _paint);

		if (!isFromRefresh) {
			calculateViewDimentions(view_dimentions);
			isFromRefresh = true;
		}
		// Only the background is drawn unless there are exactly 16 slots.
		if (getSlots() == null || getSlots().isEmpty()
				|| getSlots().size() != getChildCount()) {
			return;
		}

		int position = 0, start_coloum_x, start_colum_y;
		for (int i = 0; i < NUMBER_OF_ROWS; i++) {

			start_coloum_x = start_x_position;
			// Each row starts slotHeight + 3 pixels below the one before. Each column after the
			// first sits slotWidth + 3 pixels further right, and the slot index is column + row *
			// 4.
			start_colum_y = start_y_position + slotHeight * i
					+ i * VERTICAL_GAP;

			for (int colums = 0; colums < NUMBER_OF_COLUMNS; colums++) {
				position = colums + i * NUMBER_OF_COLUMNS;

				if (colums != 0) {
					start_coloum_x = start_coloum_x + slotWidth + HORIZANTAL_GAP;
				}

				Slot slot = getSlots().get(position);
				Rect slot_dimentions = new Rect(start_coloum_x,
						start_colum_y, start_coloum_x + slotWidth,
						start_colum_y + slotHeight);

				if (!slot.isUpwards()) {
					canvas.drawBitmap(topImage, null, slot_dimentions,
							new Paint());
				} else {

					canvas.drawBitmap(
							getScaledBitmap(slot.getImage_resource()), null,
							slot_dimentions, new Paint());
					// Painting the card back over the face at alpha _alpha makes the face fade out
					// beneath it as the alpha rises.
					if (slot.isMisMatched()) {
						alphaAnimation.setAlpha(_alpha);
						canvas.drawBitmap(topImage, null, slot_dimentions,
								alphaAnimation);
					}
				}
			}
		}
	}

	/**
	 * Decodes and scales the face image again on every draw of a face-up slot.
	 */
	private Bitmap getScaledBitmap(int resource_id) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				resource_id);
		return Bitmap.createScaledBitmap(bitmap, slotWidth, slotHeight, true);
	}

	public ArrayList<Slot> getSlots() {
		return slots;
	}

	public void setSlots(ArrayList<Slot> slots) {
		this.slots = slots;
	}

	/**
	 * If the view is at least four bitmap widths plus 19 pixels wide, slotWidth is (4 * bitmap
	 * width - 19) / 4; otherwise it is (width - 19) / 4. With a 100-pixel bitmap, a 600-pixel view
	 * gives slotWidth (400 - 19) / 4 = 95 and start_x_position (600 - 389) / 2 = 105. A 300-pixel
	 * view gives 70 and 5. Heights follow the same rule over the rows.
	 */
	private void calculateViewDimentions(Rect view_dimentions) {
		int box_width = topImage.getWidth() * NUMBER_OF_COLUMNS;
		int box_height = topImage.getHeight() * NUMBER_OF_ROWS;
		int x_differnce, y_difference;

		if ((getWidth() >= box_width + GAP_BETWEEN_COLOUMS + SPACING)) {

			x_differnce = (getWidth() + GAP_BETWEEN_COLOUMS + SPACING)
					- box_width;
		} else {
			x_differnce = GAP_BETWEEN_COLOUMS + SPACING;
		}
		slotWidth = (getWidth() - x_differnce) / NUMBER_OF_COLUMNS;
		start_x_position = (getWidth() - ((slotWidth * NUMBER_OF_COLUMNS) + GAP_BETWEEN_COLOUMS)) / 2;

		if ((getHeight() >= box_height + GAP_BETWEEN_COLOUMS + SPACING)) {

			y_difference = (getHeight() + GAP_BETWEEN_COLOUMS + SPACING)
					- box_height;
		} else {
			y_difference = GAP_BETWEEN_COLOUMS + SPACING;
		}
		slotHeight = (getHeight() - y_difference) / NUMBER_OF_ROWS;

		start_y_position = (getHeight() - ((slotHeight * NUMBER_OF_ROWS) + GAP_BETWEEN_COLOUMS)) / 2;

		scaleImage();
	}

	/**
	 * Replaces topImage with a copy sized to one slot.
	 */
	private void scaleImage() {
		topImage = Bitmap.createScaledBitmap(topImage, slotWidth, slotHeight,
				true);
	}

	public void setSlotclicklistener(OnSlotClickListener slotclicklistener) {
		this.slotclicklistener = slotclicklistener;
	}

	/**
	 * Any click or long-click listener passed in is swapped for null, so taps reach callers only
	 * through the slot listener.
	 */
	@Override
	public final void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(null);
	}

	@Override
	public final void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(null);
	}

	/**
	 * The fade starts at alpha 0 and its first step comes after 70 ms. Then run() adds 50 every 50
	 * ms, so alpha reaches 250 at 270 ms, and the completion call comes at 320 ms with alpha 255.
	 */
	public void applyAnimation() {
		_alpha = 0;
		invalidate();
		animationThread.postDelayed(this, ANIMATION_STARTING_TIME);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the mismatch fade runs, touches are not turned into slot clicks.
		if (!isRemoveTouchListemer()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				onClick(event);
			}
		}
		return super.onTouchEvent(event);
	}

	private void onClick(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			int y_position = (int) event.getY();
			int x_position = (int) event.getX();
			int selected_position = UNDEFINED;

			// Only touches strictly inside the grid count, and a touch in the 3-pixel gap after a
			// slot maps to that slot. With slotWidth 95 and start_x_position 105, x = 310 gives
			// (310 - 105) / 98 = 2, the third column.
			if (x_position > start_x_position
					&& x_position < start_x_position + getSlotsWidth()
					&& y_position > start_y_position
					&& y_position < start_y_position + getSlotsHeight()) {
				int slot_x_position = (x_position - start_x_position)
						/ (slotWidth + HORIZANTAL_GAP);
				int slot_y_position = (y_position - start_y_position)
						/ (slotHeight + VERTICAL_GAP);
				selected_position = (slot_x_position + (slot_y_position * NUMBER_OF_COLUMNS));

				if (slotclicklistener != null) {
					slotclicklistener.onSlotClick(selected_position);
				}

			}
		}
	}

	private int getSlotsWidth() {
		return (slotWidth * NUMBER_OF_COLUMNS) + GAP_BETWEEN_COLOUMS;
	}

	public int getSlotsHeight() {
		return (slotHeight * NUMBER_OF_ROWS) + (NUMBER_OF_ROWS - 1) * VERTICAL_GAP;

	}

	private int getChildCount() {
		return NUMBER_OF_COLUMNS * NUMBER_OF_ROWS;
	}

	/**
	 * Keeps the computed geometry so that only the cards are redrawn.
	 */
	public void refreshView() {
		isFromRefresh = true;
		invalidate();
	}

	public void loadFromStart() {
		loadTopImage();
		slotHeight = 0;
		slotWidth = 0;
		start_x_position = 0;
		start_y_position = 0;
		isFromRefresh = false;
		invalidate();
	}

	@Override
	public void run() {
		if (_alpha < 250) {
			_alpha += 50;
			invalidate();
			animationThread.postDelayed(this, ANIMATION_UPDATE_TIME);
		} else {
			// Sets full opacity for the last frame before handing control back to the listener.
			_alpha = 255;
			invalidate();
			slotclicklistener.onAnimationCompleted();
		}

	}

	/**
	 * Drops pending fade steps, so onAnimationCompleted is not reached for a fade in progress.
	 */
	public void killAnimationThread() {
		animationThread.removeCallbacks(this);
	}

}
