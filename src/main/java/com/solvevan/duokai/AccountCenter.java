/*
 * Holds one saved account: an id, a category number, the account name, the password, a note kept
 * in other, and a web address. It is Parcelable so MainActivity can hand it to the detail screen
 * as an Intent extra, and lists of it are kept as JSON under the "datas" preference.
 */
package com.solvevan.duokai;

import android.os.Parcel;
import android.os.Parcelable;

/** One saved account of a category. */
public class AccountCenter implements Parcelable {

    /**
     * id and type have no setters, so they stay as constructed; only the four text fields can
     * change in place.
     */
    private long id;
    /**
     * Category index from the main grid: AccountTest picks category 9 and reads back type 9.
     */
    private int type;
    private String account;
    private String password;
    private String other;
    private String url;

    public AccountCenter(long id, int type, String account, String password, String other, String url) {
        this.id = id;
        this.type = type;
        this.account = account;
        this.password = password;
        this.other = other;
        this.url = url;
    }

    protected AccountCenter(Parcel in) {
        // Reads in the order writeToParcel writes: long, int, then four strings. Changing the
        // order on one side shifts every later field.
        this(in.readLong(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<AccountCenter> CREATOR = new Creator<AccountCenter>() {
        @Override
        public AccountCenter createFromParcel(Parcel in) {
            return new AccountCenter(in);
        }

        @Override
        public AccountCenter[] newArray(int size) {
            return new AccountCenter[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(other);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AccountCenter{id=" + id + ", type=" + type + ", account='" + account + "', password='" + password
                + "', other='" + other + "', url='" + url + "'}";
    }
}
