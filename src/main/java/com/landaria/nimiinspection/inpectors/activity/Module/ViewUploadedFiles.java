/*
 * Shows a plain one-line list of the names passed in the "titlename" extra; a tap asks the system
 * to view the URI made from the "path" extra followed by the tapped name.
 */
package com.landaria.nimiinspection.inpectors.activity.Module;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the names of the files already uploaded for a tab; a tapped name opens path + name.
 */
public class ViewUploadedFiles extends ListActivity {
    ArrayList<String> titlename;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlename = getIntent().getStringArrayListExtra("titlename");
        path = getIntent().getStringExtra("path");
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titlename));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Path and name are joined with no separator, so path must end in one: "docs/" plus
        // "a.jpg" gives "docs/a.jpg".
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(path + titlename.get(position))));
    }
}
