/*
 * Main screen: a six-column category grid filled by FenleiAdapter and a list of saved account
 * names. onResume rereads the "datas" JSON whenever the screen comes back to the front, so changes
 * made on other screens show up. Tapping a row sends the matching AccountCenter to DetailActivity
 * as the "data" extra.
 */
package com.solvevan.duokai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ListView listView;
    private List<AccountCenter> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(new FenleiAdapter(this));
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // position indexes list directly because the row names were added in list order;
                // row 1 gives the second stored account.
                intent.putExtra("data", list.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        list = new ArrayList<>();
        String sp = SharedPreferencesUtil.getInstance(this).getSP("datas");
        // A missing key reads as "", which this check skips, leaving the empty list.
        if (!TextUtils.isEmpty(sp)) {
            list = GsonData.jsonToList(sp, AccountCenter.class);
        }
        List<String> accounts = new ArrayList<>();
        for (AccountCenter accountCenter : list) {
            accounts.add(accountCenter.getAccount());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, accounts));
    }
}
