/*
 * Binds a list of FileItem entries to rows that show each file's name and path. The constructor
 * stores the caller's list reference, so the owner's changes reach the view once it calls
 * notifyDataSetChanged. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.bravedor.ai.pictranslator.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravedor.ai.pictranslator.Module.FileItem;
import com.bravedor.ai.pictranslator.R;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<FileItem> mFileItemLists = null;

    public FileListAdapter(Context context, ArrayList<FileItem> lists)
    {
        mContext = context;
        mFileItemLists = lists;
    }
    @Override
    public int getCount() {
        return mFileItemLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mFileItemLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // For a position outside the list, convertView is returned as it came in, which may be
        // null.
        if (!mFileItemLists.isEmpty() && mFileItemLists.size() > position) {
            FileItem fileItem = mFileItemLists.get(position);
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.file_list_item_layout, null);
                holder.name = (TextView)view.findViewById(R.id.file_name_textView);
                holder.path = (TextView)view.findViewById(R.id.file_path_textView);
                view.setTag(holder);
            }
            else
            {
                // A recycled row already carries its holder, so the findViewById lookups are not
                // repeated.
                holder = (ViewHolder)view.getTag();
            }
            holder.name.setText(fileItem.getFileName());
            holder.path.setText(fileItem.getFilePath());
        }
        return view;
    }

    private class ViewHolder {
        TextView name = null;
        TextView path = null;
    }
}
