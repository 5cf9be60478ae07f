/*
 * Keeps one grid cell highlighted as the focus indicator moves. On show it reads the focused cell
 * and its position from the grid's right extra, highlights that cell and clears the previously
 * highlighted one. On blur or hide it clears the highlight and resets the selection. It shares
 * selectedHolder and selectedPosition with its ItemGridAdapter, where -1 means nothing is
 * selected.
 */
package tg.zhibodi.browser.ui.livematch;

import android.view.View;

import com.open.tv_widget3.baseinterface.StateListener;
import com.open.tv_widget3.util.Pair;
import tg.zhibodi.browser.R;

class GridFocusListener implements StateListener
{
	final ItemGridAdapter owner;
	
	GridFocusListener(ItemGridAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onShow()
	{
		Pair pair = (Pair)this.owner.gridView.getRightExtra();
		View view = (View)pair.second;
		int position = ((Integer)pair.first).intValue();

		try
		{
			// Passing false only looks up the cell's views, so its text styling stays as it is;
			// any exception in this block is swallowed and the selection is left unchanged.
			ItemViewHolder holder = this.owner.createHolder(view,false);
			holder.highlight.setBackgroundResource(R.drawable.item_highlight);
			if(this.owner.selectedPosition != position && this.owner.selectedPosition >= 0 && this.owner.selectedHolder != null)
			{
				this.owner.selectedHolder.highlight.setBackgroundResource(0);
			}

			this.owner.selectedHolder = holder;
			this.owner.selectedPosition = position;
		}catch (Exception e)
		{
		}
		return false;
	}
	
	@Override
	public boolean onHide()
	{
		return onBlur();
	}
	
	@Override
	public boolean onBlur()
	{
		if(this.owner.selectedPosition >= 0 && this.owner.selectedHolder != null)
		{
			this.owner.selectedHolder.highlight.setBackgroundResource(0);
		}
		this.owner.selectedPosition = -1;
		return false;
	}
	
	@Override
	public boolean onFocus()
	{
		return false;
	}
}
