/*
 * Spinner adapter for folders that shows each folder's title and maps a server id back to a list
 * position. The folder whose id is 0 shows a localized default title instead. The closed view and
 * the drop-down rows use the same title logic.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;

public class FolderSpinnerAdapter extends BaseSpinnerAdapter<Folder> {


    public FolderSpinnerAdapter(Context context, List<Folder> list) {
        super(context, list, R.layout.item_folder_spinner_view);
    }

    /**
     * Id 0 marks the default folder, whose stored title is ignored in favor of the string
     * resource.
     */
    private String getTitle(int position) {
        Folder folder = getItem(position);
        if (folder.getId() != 0L) {
            return folder.getTitle();
        }
        return getContext().getResources().getString(R.string.default_folder_title);
    }

    /**
     * Linear search on server id, where the first match wins; ids of 0 or below skip the search
     * entirely. Example: server ids [5, 9, 9] with 9 gives 1, and 0 gives defaultValue.
     */
    public int getPositionById(long server_id, int defaultValue) {
        if (server_id > 0) {
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).getServer_id() == server_id) {
                    return i;
                }
            }
        }
        return defaultValue;
    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }


}
