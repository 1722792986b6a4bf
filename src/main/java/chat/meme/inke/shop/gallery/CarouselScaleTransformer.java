/*
 * Scales the item views of a RecyclerView around a given adapter position, using a scroll offset,
 * so the focused item and its neighbours grow and shrink like a carousel. The caller passes the
 * position and offset on each scroll step to transformPage, which picks the forward or backward
 * formula by mode. Views not laid out are skipped, and the RecyclerView must have a layout
 * manager.
 */
package chat.meme.inke.shop.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselScaleTransformer{
	/**
	 * Fraction a neighbour shrinks by; 0.2 gives a minimum scale of 0.8.
	 */
	private float scaleFactor=0.2f;
	private int mode=0;//0 forward 1 backward


	/**
	 * With scaleFactor 0.2: offset 0 gives current 1.0 and left and right 0.8; offset 0.5 gives
	 * all three 0.9; offset 1 gives current 0.8 and left and right 1.0. outRight stays at 0.8.
	 */
	private void scaleForwardPages(RecyclerView recyclerView, int position, float positionOffset){
		View current=recyclerView.getLayoutManager().findViewByPosition(position);
		View right=recyclerView.getLayoutManager().findViewByPosition(position+1);
		View left=recyclerView.getLayoutManager().findViewByPosition(position-1);
		View outRight=recyclerView.getLayoutManager().findViewByPosition(position+2);

		if(left!=null){
			left.setScaleX(1-scaleFactor+(scaleFactor*positionOffset));
			left.setScaleY(1-scaleFactor+(scaleFactor*positionOffset));
		}
		if(current!=null){
			current.setScaleX(1-scaleFactor*positionOffset);
			current.setScaleY(1-scaleFactor*positionOffset);
		}
		if(right!=null){
			right.setScaleX(1-scaleFactor+(scaleFactor*positionOffset));
			right.setScaleY(1-scaleFactor+(scaleFactor*positionOffset));
		}

		if(outRight!=null){
			outRight.setScaleX(1-scaleFactor);
			outRight.setScaleY(1-scaleFactor);
		}
	}

	/**
	 * With scaleFactor 0.2: offset 0 gives left and right 1.0, current and outLeft 0.8; offset 1
	 * gives left and right 0.8, current and outLeft 1.0.
	 */
	private void scaleBackwardPages(RecyclerView recyclerView, int position,
		float positionOffset){
		View current=recyclerView.getLayoutManager().findViewByPosition(position);
		View right=recyclerView.getLayoutManager().findViewByPosition(position+1);
		View left=recyclerView.getLayoutManager().findViewByPosition(position-1);
		View outLeft=recyclerView.getLayoutManager().findViewByPosition(position-2);

		if(left!=null){
			left.setScaleX(1-(scaleFactor*positionOffset));
			left.setScaleY(1-(scaleFactor*positionOffset));
		}
		if(current!=null){
			current.setScaleX(1-scaleFactor+(scaleFactor*positionOffset));
			current.setScaleY(1-scaleFactor+(scaleFactor*positionOffset));
		}
		if(right!=null){
			right.setScaleX(1-scaleFactor*positionOffset);
			right.setScaleY(1-scaleFactor*positionOffset);
		}

		if(outLeft!=null){
			outLeft.setScaleX(1-scaleFactor+(scaleFactor*positionOffset));
			outLeft.setScaleY(1-scaleFactor+(positionOffset*scaleFactor));
		}

	}

	public void setScaleFactor(float scaleFactor){
		this.scaleFactor=scaleFactor;
	}

	public void setMode(int mode){
		this.mode=mode;
	}

	/**
	 * Any mode other than 1 uses the forward formula.
	 */
	public void transformPage(RecyclerView recyclerView, int position, float positionOffset){

		switch(mode){
			case 0:
				scaleForwardPages(recyclerView,position,positionOffset);
				break;
			case 1:
				scaleBackwardPages(recyclerView,position,positionOffset);
				break;
			default:
				scaleForwardPages(recyclerView,position,positionOffset);
				break;

		}
	}

}
