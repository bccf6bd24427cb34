/*
 * Shows one folder row with its title and item count, and passes taps on its "more" control to a
 * listener along with the adapter position. The default folder gets a fixed title from a string
 * resource and has no more control. Every other folder shows its own title.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.model.FolderViewModel;

public class FolderViewHolder extends FolderBaseViewHolder {

	@BindView(R.id.backgroundView) View backgroundView;
	@BindView(R.id.titleTextView) TextView titleTextView;
	@BindView(R.id.countTextView) TextView countTextView;
	@BindView(R.id.moreView) View moreView;

	/**
	 * May be null; in that case no click handler is attached to moreView.
	 */
	private OnFolderMoreListener folderMoreListener;

	public FolderViewHolder(View itemView, final OnFolderMoreListener folderMoreListener) {
		super(itemView);
		this.folderMoreListener = folderMoreListener;
		initActions();
	}

	private void initActions() {
		if(folderMoreListener != null) {
			// The position is read when the click happens, so it is still correct after items
			// move.
			moreView.setOnClickListener(v -> folderMoreListener.onFolderMore(v, getAdapterPosition()));
		}
	}

	@Override
	protected View getBackgroundView() {
		// Gives the base holder the view that serves as this row's background.
		return backgroundView;
	}

	@Override
	public void updateView(Object object) {
		FolderViewModel model = (FolderViewModel) object;
		if(model == null) return;
		countTextView.setText(Integer.toString(model.getCount()));
		// The default folder hides moreView, and its title comes from a string resource instead of
		// the folder's own title.
		if (model.isDefaultFolder()){
			moreView.setVisibility(View.GONE);
			titleTextView.setText(R.string.default_folder_title);
		} else {
			moreView.setVisibility(View.VISIBLE);
			titleTextView.setText(model.getFolder().getTitle());

		}
	}

}
