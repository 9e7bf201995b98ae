/*
 * Shows one saved account entry received as the "data" extra, and lets the user copy its fields,
 * edit it or delete it. Editing goes through EditActivity with request code 1001. An OK result
 * carries the updated entry under "data", which replaces the held entry and refreshes the four
 * text views. Deleting rewrites the JSON list stored under the "datas" preference without the
 * entry whose id matches, then closes the screen.
 */
package com.solvevan.duokai;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends AppCompatActivity {

    private AccountCenter accountCenter;
    private TextView tvAccount;
    private TextView tvPassword;
    private TextView tvUrl;
    private TextView tvDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is read straight into the views below, so the caller has to supply it.
        accountCenter = getIntent().getParcelableExtra("data");
        Log.e("test", "data:" + accountCenter);
        tvAccount.setText(accountCenter.getAccount());
        tvPassword.setText(accountCenter.getPassword());
        tvUrl.setText(accountCenter.getUrl());
        tvDesc.setText(accountCenter.getOther());


    }

    private void initView() {
        tvAccount = findViewById(R.id.tvAccount);
        tvPassword = findViewById(R.id.tvPassword);
        tvUrl = findViewById(R.id.tvUrl);
        tvDesc = findViewById(R.id.tvDesc);
    }

    public void copy1(View view) {
        // Account and password are copied without an empty check; EditActivity refuses to save an
        // entry where either is empty.
        copyContentToClipboard(tvAccount.getText().toString());
    }


    public void copy2(View view) {
        copyContentToClipboard(tvPassword.getText().toString());
    }

    public void copy3(View view) {
        // URL and notes may be empty in EditActivity, so an empty field shows a toast instead of
        // placing an empty clip.
        if (tvUrl.getText().toString().isEmpty()) {
            Toast.makeText(this, "没有内容可复制", Toast.LENGTH_SHORT).show();
            return;
        }

        copyContentToClipboard(tvUrl.getText().toString());
    }

    public void copy4(View view) {
        if (tvDesc.getText().toString().isEmpty()) {
            Toast.makeText(this, "没有内容可复制", Toast.LENGTH_SHORT).show();
            return;
        }
        copyContentToClipboard(tvDesc.getText().toString());
    }

    public void edit(View view) {
        Log.e("demo", accountCenter.toString());
        Intent intent = new Intent(this, EditActivity.class);
        // Sent under "bean", the key EditActivity reads to switch into edit mode.
        intent.putExtra("bean",accountCenter);
        startActivityForResult(intent,1001);


    }

    public void delete(View view) {
        List<AccountCenter> list = new ArrayList<>();
        String sp = SharedPreferencesUtil.getInstance(this).getSP("datas");
        if (!TextUtils.isEmpty(sp)) {
            list = GsonData.jsonToList(sp,AccountCenter.class);
        }
        int index=0;
        // Finds the position of the stored entry with the same id. Example: with stored ids 5, 9,
        // 12 and held id 9, the loop stops at index 1, so the second entry is removed.
        for (int z = 0; z < list.size(); z++) {
            if(list.get(z).getId()==accountCenter.getId()){
                break;
            }
            index++;
        }
        list.remove(index);

        // The whole list is serialized and replaces the previous value, so the removal is stored
        // in one write.
        String s = GsonData.GsonString(list);
        SharedPreferencesUtil.getInstance(this).putSP("datas",s);
        finish();
    }

    //复制内容到剪切板
    private void copyContentToClipboard(String content) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(clipData);
        Toast.makeText(this, "复制到剪贴板成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled edits leave the screen unchanged.
        if(resultCode!=RESULT_OK){
            return;
        }
        if(requestCode==1001){
            Log.e("test","修改后:"+data.getParcelableExtra("data"));
            // EditActivity returns the updated copy it saved, so the views show the stored state.
            accountCenter =  data.getParcelableExtra("data");
            tvAccount.setText(accountCenter.getAccount());
            tvPassword.setText(accountCenter.getPassword());
            tvUrl.setText(accountCenter.getUrl());
            tvDesc.setText(accountCenter.getOther());
            Log.e("test","修改后:"+accountCenter);

        }
    }
}
