/*
 * Creates a new account entry or edits an existing one; all entries are stored as one JSON list
 * under the "datas" preference. A "bean" extra selects edit mode and supplies the entry and its
 * type. Without it, "icon_index" chooses the type for a new entry. save validates the form and
 * loads the list. It then either updates the entry with the same id and returns it under "data",
 * or appends a new entry. In both cases it writes the list back and finishes with RESULT_OK.
 */
package com.solvevan.duokai;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class EditActivity extends AppCompatActivity {

    /**
     * Display names indexed by type. Its 18 entries line up with the 18 icons in FenleiAdapter, so
     * a type must be in 0..17.
     */
    private String[] names = new String[]{"网站", "邮箱", "微信", "新浪微博", "珍爱网", "钉钉", "Lofter", "陌陌", "派派", "QQ", "Soul", "小红书", "香蕉社区", "贴吧", "KK直播", "微爱", "找对象", "秀场"};
    private TextView tvTypeName;
    private int icon_index;

    private TextInputEditText otherEditText;
    private TextInputEditText nameEditText;
    private TextInputEditText pwdEditText;
    private TextInputEditText urlEditText;
    private AccountCenter accountCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        accountCenter = getIntent().getParcelableExtra("bean");
        if (accountCenter != null) {
            // An existing entry keeps its stored type; icon_index from the launcher only applies
            // to new entries and defaults to 0.
            icon_index = accountCenter.getType();
        } else {
            icon_index = getIntent().getIntExtra("icon_index", 0);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTypeName = findViewById(R.id.tvTypeName);
        tvTypeName.setText(names[icon_index]);

        otherEditText = findViewById(R.id.otherEditText);
        nameEditText = findViewById(R.id.nameEditText);
        pwdEditText = findViewById(R.id.pwdEditText);
        urlEditText = findViewById(R.id.urlEditText);
        if (accountCenter != null) {
            nameEditText.setText("" + accountCenter.getAccount());
            pwdEditText.setText("" + accountCenter.getPassword());
            urlEditText.setText("" + accountCenter.getUrl());
            otherEditText.setText("" + accountCenter.getOther());
        }
    }

    public void save(View view) {

        String name = nameEditText.getText().toString();
        String pw = pwdEditText.getText().toString();
        String url = urlEditText.getText().toString();
        String other = otherEditText.getText().toString();

        // Account name and password are required; URL and notes may be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pw)) {
            Toast.makeText(this, "填入信息不完整", Toast.LENGTH_SHORT).show();
            return;
        }
        List<AccountCenter> list = new ArrayList<>();
        // A missing or empty preference starts from an empty list.
        String sp = SharedPreferencesUtil.getInstance(this).getSP("datas");
        if (!TextUtils.isEmpty(sp)) {
            list = GsonData.jsonToList(sp, AccountCenter.class);
        }

        if (accountCenter != null) {
            int index = 0;
            // The same id search as DetailActivity.delete: the loop stops at the matching entry,
            // and index is its position.
            for (int z = 0; z < list.size(); z++) {
                if (list.get(z).getId() == accountCenter.getId()) {
                    break;
                }
                index++;
            }
            // The entry inside the list is changed in place, so serializing the list below stores
            // the edit. Id and type stay as they were.
            AccountCenter bean = list.get(index);
            bean.setAccount(name);
            bean.setPassword(pw);
            bean.setUrl(url);
            bean.setOther(other);
            String cs = GsonData.GsonString(list);
            SharedPreferencesUtil.getInstance(this).putSP("datas", cs);
            Intent intent = new Intent();
            // DetailActivity reads this under "data" to refresh its views.
            intent.putExtra("data", bean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Log.e("test",""+list);
            // The current time in milliseconds becomes the new entry's id, which later edits and
            // deletes match on. It is followed by the type, name, password, notes and URL, in that
            // order.
            list.add(new AccountCenter(System.currentTimeMillis(), icon_index, name, pw, other, url));

            String s = GsonData.GsonString(list);
            SharedPreferencesUtil.getInstance(this).putSP("datas", s);
            setResult(RESULT_OK);
            finish();
        }
    }
}
