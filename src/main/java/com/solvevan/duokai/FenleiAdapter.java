/*
 * Shows a grid of account-type icons. Tapping one loads and shows an interstitial ad, then opens
 * EditActivity for a new entry of that type. The tapped position is passed as icon_index, so the
 * order of the icons array must match the names array in EditActivity. The mAdLoading flag covers
 * all items. It blocks further taps until the ad is dismissed, fails to show or fails to load, and
 * each of these outcomes ends by starting the editor with request code 1001.
 */
package com.solvevan.duokai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FenleiAdapter extends RecyclerView.Adapter<FenleiAdapter.TypeHolder> {

    /**
     * Set when a load succeeds and cleared as soon as that ad is on screen.
     */
    private InterstitialAd mInterstitialAd;
    private boolean mAdLoading;
    private Context mContext;

    /**
     * The context is later cast to Activity, so it must be one; that activity starts the editor
     * and receives its result.
     */
    public FenleiAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View items = View.inflate(parent.getContext(), R.layout.type_items, null);


        return new TypeHolder(items);
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.imageView.setImageResource(icons[position]);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while an earlier tap's ad flow is still running, so one tap opens
                // at most one editor.
                if (mAdLoading) {
                    return;
                }
                mAdLoading = true;
                Activity activity = (Activity) mContext;

                Intent intent = new Intent(mContext, EditActivity.class);
                // The position doubles as the type index that EditActivity reads.
                intent.putExtra("icon_index", position);


                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(activity,"ca-app-pub-0000000000000000/1111111111", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        mAdLoading = false;
                                        // The editor opens only after the ad is closed, so the
                                        // user goes from the ad straight into it.
                                        activity.startActivityForResult(intent, 1001);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        mAdLoading = false;
                                        activity.startActivityForResult(intent, 1001);
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        mInterstitialAd = null;
                                    }
                                });
                                // The ad is shown as soon as it loads, so the wait between tap and
                                // ad is the load time.
                                mInterstitialAd.show(activity);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Open the editor without an ad.
                                mInterstitialAd = null;
                                mAdLoading = false;
                                // A failed load still opens the editor, and resetting the flag
                                // lets later taps work.
                                activity.startActivityForResult(intent, 1001);
                            }
                        });

            }
        });
    }


    class TypeHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public TypeHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }


    @Override
    public int getItemCount() {
        // The item count follows the icons array, which also bounds every position passed to
        // EditActivity.
        return icons.length;
    }

    private int[] icons = new int[]{
            R.mipmap.safari,
            R.mipmap.email,
            R.mipmap.iconlogo0,
            R.mipmap.iconlogo1,
            R.mipmap.iconlogo2,
            R.mipmap.iconlogo3,
            R.mipmap.iconlogo4,
            R.mipmap.iconlogo5,
            R.mipmap.iconlogo6,
            R.mipmap.iconlogo7,
            R.mipmap.iconlogo8,
            R.mipmap.iconlogo9,
            R.mipmap.iconlogo10,
            R.mipmap.iconlogo11,
            R.mipmap.iconlogo12,
            R.mipmap.iconlogo13,
            R.mipmap.iconlogo14,
            R.mipmap.iconlogo15
    };
}
