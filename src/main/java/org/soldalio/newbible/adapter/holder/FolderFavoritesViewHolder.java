/*
 * Fills one row of a favorites list from a TextViewModel, for a whole-verse action or for a single
 * stored text span. updateView first resets the indicators left over from an earlier bind, because
 * holders are reused. It then chooses a path from the model's action type. Each path sets the
 * verse text and the folder name, and returns the date that becomes the row's time label. After
 * that the reference line, the time label and the folder row are filled in, and showFolder decides
 * whether the folder row shows.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

	/**
	 * Fixed when the holder is built; it controls both the visibility of the folder row and
	 * whether its icon is set.
	 */
	private boolean showFolder;

	@BindView(R.id.iconView) View iconView;
	@BindView(R.id.bookmarkView) View bookmarkView;
	@BindView(R.id.noteView) View noteView;
	@BindView(R.id.noteTextView) TextView noteTextView;
	@BindView(R.id.chapterTextView) TextView chapterTextView;
	@BindView(R.id.dateTextView) TextView dateTextView;
	@BindView(R.id.textTextView) MarkerSpanTextView textTextView;
	@BindView(R.id.foldersView) View foldersView;
	@BindView(R.id.folderImageView) ImageView folderImageView;
	@BindView(R.id.foldersTextView) TextView foldersTextView;
	@BindView(R.id.divider) View divider;

	/**
	 * A null longClickListener is allowed: the long click is then still consumed but reported to
	 * no one.
	 */
	public FolderFavoritesViewHolder(View itemView, final LongClickListener longClickListener, boolean showFolder) {
		super(itemView);
		this.showFolder = showFolder;

		// Returning true consumes the long click, so releasing it does not also open the verse.
		// The position comes from the adapter at click time, not at bind time.
		itemView.setOnLongClickListener(v -> {
            if(longClickListener != null) {
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            return true;
        });
		// The divider colour is read from the day/night setting only here, so it is fixed when the
		// holder is built.
		int colorId = Settings.getInstance().isDayMode()? R.color.content_divider : R.color.divider_n;
		divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorId));

		prepareSettingsTextViewsColor(chapterTextView, dateTextView, textTextView);
	}

	/**
	 * Resets the highlight and hides the three indicator views, so an icon from a row bound
	 * earlier does not stay on this one; each action branch then shows only its own indicator.
	 */
	private void clearView() {
		textTextView.setHighlight(null, 0);
		iconView.setVisibility(View.GONE);
		bookmarkView.setVisibility(View.GONE);
		noteView.setVisibility(View.GONE);
	}

	@Override
	public void updateView(Object object) {
		clearView();
		// The cast runs before the null check, so a null model is cleared and skipped, while a
		// model of another type throws ClassCastException.
		TextViewModel textViewModel = (TextViewModel) object;
		if(textViewModel == null) return;
		long date;
		// A non-null action type means the favorite covers the whole verse; otherwise the row is
		// built from the model's single TextSpan.
		if(textViewModel.getActionType() != null) {
			date = prepareActionView(textViewModel);
		} else {
			date = prepareSpanView(textViewModel);
		}

		String chapterName = ChapterCache.getInstance().getChapterNameById(textViewModel.getText().getChapter_id());
		// Example: chapter name "Psalms", chapter number 23 and position 1 give "Psalms 23:1".
		String reference = chapterName + " " + textViewModel.getText().getChapter_num()+":"+textViewModel.getText().getPosition();
		chapterTextView.setText(reference);
		// date is whatever the chosen path returned, which is 0 for an action type not handled in
		// the switch.
		dateTextView.setText(DateUtil.getInstance().getActionTypeTime(date, itemView.getContext()));
		foldersView.setVisibility(showFolder ? View.VISIBLE : View.GONE);

		if(!showFolder) return;
		folderImageView.setImageResource(R.drawable.ic_folder_large);
	}

	private long prepareActionView(TextViewModel textViewModel) {
		// Replaces any span list set by an earlier span-row bind with an empty one, so only this
		// path's whole-verse styling applies.
		textTextView.setSpanModels(new ArrayList<>());
		SpannableString spannableString = SpannedUtil.fromHtml(textViewModel.getText().getText());

		long date;
		Long folderId = null;
		// Each case shows its own indicator and reads the date and folder id from that action's
		// own columns on the text. The default case sets the date to 0 and leaves the folder text
		// as it was.
		switch (textViewModel.getActionType()) {
			case BOOKMARK:
				iconView.setVisibility(View.VISIBLE);
				bookmarkView.setVisibility(View.VISIBLE);
				date = textViewModel.getText().getBookmark_date();
				folderId = textViewModel.getText().getBookmark_folder_id();
				setFolderName(folderId);
				break;
			case NOTE:
				noteView.setVisibility(View.VISIBLE);
				date = textViewModel.getText().getNote_date();
				noteTextView.setText(SpannedUtil.fromHtml("<i>"+ textViewModel.getText().getNote() +"</i>"));
				folderId = textViewModel.getText().getNote_folder_id();
				setFolderName(folderId);
				break;
			case UNDERLINE:
				// The underline covers the verse from character 0 to its full length.
				spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				date = textViewModel.getText().getUnderline_date();
				folderId = textViewModel.getText().getUnderline_folder_id();
				setFolderName(folderId);
				break;
			case COLOR:
				textTextView.setHighlight(textViewModel.getText().getHighlight(), 0);
				date = textViewModel.getText().getHighlight_date();
				folderId = textViewModel.getText().getHighlight_folder_id();
				setFolderName(folderId);
				break;
			default:
				date = 0;
				break;
		}
		// The text is set after the switch so that the UNDERLINE case's span is part of what gets
		// shown.
		textTextView.setText(spannableString);

		return date;
	}

	/**
	 * Builds the span row with an offset of 0, because the verse text is shown on its own with no
	 * prefix; the row's date and folder come from the span, not from the text.
	 */
	private long prepareSpanView(TextViewModel textViewModel) {
		SpannableString spannableString = SpannedUtil.fromHtml(textViewModel.getText().getText());
		List<TextSpan> spanModels = new ArrayList<>();
		spanModels.add(textViewModel.getTextSpan());
		textTextView.setSpanModels(spanModels);
		textTextView.setFirstLineOffsetLength(0);
		// This changes the string only when the span's action type is UNDERLINE.
		updateUnderlineSpanList(spannableString, spanModels, 0);
		textTextView.setText(spannableString);
		setFolderName(textViewModel.getTextSpan().getFolder_id());

		return textViewModel.getTextSpan().getDate();
	}

	/**
	 * Turns a folder id into its name through FolderCache, then uses the overload that takes the
	 * name.
	 */
	private void setFolderName(long id) {
		setFolderName(FolderCache.getInstance().getNameById(id));
	}

	/**
	 * The name is wrapped in <i> and parsed as HTML, so the folder name shows in italics.
	 */
	private void setFolderName(String name) {
		foldersTextView.setText(SpannedUtil.fromHtml("<i>"+ name +"</i>"));
	}

	/**
	 * Adds offset to each UNDERLINE span's stored start and end, limits both to the string, and
	 * applies an underline.
	 */
	private void updateUnderlineSpanList(SpannableString spannableString, List<TextSpan> spanModels, int offset){
		List<TextSpan> list = Stream.of(spanModels).filter(textSpan -> textSpan.getActionType() == ActionType.UNDERLINE).toList();
		for (TextSpan textSpan : list) {
			UnderlineSpan span = new UnderlineSpan();
			int startPosition = textSpan.getStart_position() + offset;
			int endPosition = textSpan.getEnd_position() + offset;

			// Example with length 20: start -3 becomes 0, start 25 becomes 19, and an end of 22 or
			// -1 becomes 19.
			if(startPosition < 0) startPosition = 0;
			if(startPosition > spannableString.length()) startPosition = spannableString.length()-1;
			if(endPosition < 0 || endPosition > spannableString.length()) endPosition = spannableString.length()-1;
			// setSpan throws for a range it cannot apply, for example start after end; catching it
			// skips only that span, and the rest are still applied.
			try {
				spannableString.setSpan(span, startPosition, endPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			} catch (Exception e) {
				// a span with an invalid range is skipped
			}
		}
	}

}
