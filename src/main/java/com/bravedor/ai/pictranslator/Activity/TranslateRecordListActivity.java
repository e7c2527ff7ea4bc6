/*
 * Lists the saved translation result files and opens the one the user taps. onCreate builds the
 * list view around an adapter that holds the same list object as mFileItemLists. onResume refills
 * that list from the translateResult folder under the app's external pictures directory and then
 * notifies the adapter. Tapping a row reads the whole file into a string and passes its text and
 * path to RecordItemActivity. The back image finishes the activity.
 */
package com.bravedor.ai.pictranslator.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bravedor.ai.pictranslator.Adapter.FileListAdapter;
import com.bravedor.ai.pictranslator.Constants.Constants;
import com.bravedor.ai.pictranslator.Module.FileItem;
import com.bravedor.ai.pictranslator.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 翻译结果列表
 */
public class TranslateRecordListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "TranslateRecordList";
    private ImageView mBackImageView = null;
    private ListView mFileListView = null;
    private FileListAdapter mFileListAdapter = null;
    /**
     * Shared by reference with mFileListAdapter, so clear and add on this list reach the list view
     * only after notifyDataSetChanged is called.
     */
    private ArrayList<FileItem> mFileItemLists = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_path);
        mBackImageView = (ImageView)findViewById(R.id.go_back_imageView);
        mBackImageView.setOnClickListener(this);
        mFileListView = (ListView)findViewById(R.id.file_listview);
        mFileItemLists = new ArrayList<FileItem>();
        mFileListAdapter = new FileListAdapter(this, mFileItemLists);
        mFileListView.setAdapter(mFileListAdapter);
        mFileListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume rather than once in onCreate, so files saved or deleted while
        // another screen was on top appear on return; clearing first keeps entries from being
        // added twice.
        mFileItemLists.clear();
        String filePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()  + "/translateResult";
        File file = new File(filePath);
        // If the folder does not exist yet, the list stays empty and the view shows no rows.
        if (file.exists())
        {
            File[] files = file.listFiles();
            // listFiles gives no guaranteed order and nothing here sorts, so rows appear in
            // whatever order the file system reports.
            for (int i =0; i < files.length; i++)
            {
               FileItem item = new FileItem();
                Log.i(TAG,"path name is " + files[i].getName());
                item.setFileName(files[i].getName());
                item.setFilePath(files[i].getPath());
                mFileItemLists.add(item);
            }
        }
        mFileListAdapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.go_back_imageView:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a position that no longer matches the list, such as a click that arrives just
        // after onResume cleared it.
        if (mFileItemLists.isEmpty() || mFileItemLists.size() <= position)
        {
            return;
        }
        String filePath = mFileItemLists.get(position).getFilePath();
        StringBuffer sb=new StringBuffer();
        File file=new File(filePath);

        if (file.exists())
        {
            try {
                BufferedReader br=new BufferedReader(new FileReader(file));
                String line=null;
                try {
                    // Lines are joined with the line breaks that readLine drops.
                    while((line=br.readLine())!=null){
                        // Example: a file with lines "a" and "b" yields "a\nb", with no break
                        // before the first line or after the last.
                        if (sb.length() > 0) sb.append('\n');
                        sb.append(line);
                    }
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Log.i(TAG,"sb is " + sb.toString());
            // A file that is empty or could not be read leaves sb empty, so no screen is opened.
            if (!TextUtils.isEmpty(sb.toString()))
            {
                Intent intent = new Intent(this, RecordItemActivity.class);
                intent.putExtra(Constants.TRANSLATE_RECORD_ITEM_CONTENT, sb.toString());
                intent.putExtra(Constants.TRANSLATE_RECORD_ITEM_PATH, filePath);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a hint to the runtime to collect garbage once the screen is gone.
        System.gc();
    }
}
