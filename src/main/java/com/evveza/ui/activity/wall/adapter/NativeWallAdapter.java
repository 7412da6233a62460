/*
 * Feeds a RecyclerView wall of native ads from a private copy of the ad list, choosing each row's
 * view type from the ad's vendor string and its position. onCreateViewHolder turns that type into
 * a big or small holder with a vendor-specific layout, and onBindViewHolder hands the ad and
 * position to the holder. Every holder shares the adListener binder, which forwards clicks to the
 * optional AdClickListener and routes onBindItem to removeAd. addAds and removeAd both change the
 * list while holding its monitor, and each notifies the adapter afterwards.
 */
package com.evveza.ui.activity.wall.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.ui.activity.wall.adapter.base.YYAdViewHolder;
import com.evveza.ui.activity.wall.adapter.holder.BigWallViewHolder;
import com.evveza.ui.activity.wall.adapter.holder.SmallWallViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ad.view.core.AdController;
import ad.view.core.base.AdResponseHandler;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import app.popup.list.holder.ListItemBinder;

public class NativeWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final String tag = "NativeWallAdapter";
    /**
     * View-type codes must stay distinct because onCreateViewHolder switches on them; 0 is not
     * used by any of them and is returned for null entries.
     */
    public final int TYPE_MIX_BIG = 1;
    public final int TYPE_GDT_BIG = 2;//广点通
    public final int TYPE_HUAWEI_BIG = 3;//华为
    public final int TYPE_OPPO_BIG = 4;//oppo
    public final int TYPE_TANX_BIG = 5;
    public final int TYPE_VIVO_BIG = 6;//vivo
    public final int TYPE_XM_BIG = 14;//小米
    public final int TYPE_MIX_SMALL = 7;
    public final int TYPE_GDT_SMALL = 8;
    public final int TYPE_HUAWEI_SMALL = 9;
    public final int TYPE_OPPO_SMALL = 10;
    public final int TYPE_TANX_SMALL = 11;
    public final int TYPE_VIVO_SMALL = 12;
    public final int TYPE_XM_SMALL = 13;

    @NonNull
    public final List<NativeAdResponse> adList;
    public WeakReference<Activity> activityRef;
    public AdClickListener clickListener;

    /**
     * Copies the caller's ads into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter and addAds and removeAd only touch this copy.
     */
    public NativeWallAdapter(@NonNull List<NativeAdResponse> adList, WeakReference<Activity> activityRef, AdClickListener clickListener) {
        this.adList = new ArrayList<>();
        this.adList.addAll(adList);
        this.activityRef = activityRef;
        this.clickListener = clickListener;
    }


    @Override
    public int getItemViewType(int position) {
        NativeAdResponse adData = adList.get(position);
        // A null entry yields 0, which matches no case in onCreateViewHolder and so gets the
        // default small mixed layout.
        if (adData == null){
            return 0;
        }
        // The vendor string picks the layout family and position % 5 picks the size: an
        // unrecognised vendor at position 0 or 5 gives TYPE_MIX_BIG (1), and at position 3 gives
        // TYPE_MIX_SMALL (7).
        String platform = adData.getAdInfo().getCp();
        // every fifth item uses the large layout
        return switch (platform) {
            case "guangdiantong" -> position % 5 == 0 ? TYPE_GDT_BIG : TYPE_GDT_SMALL;
            case "huawei" -> position % 5 == 0 ? TYPE_HUAWEI_BIG : TYPE_HUAWEI_SMALL;
            case "oppo" -> position % 5 == 0 ? TYPE_OPPO_BIG : TYPE_OPPO_SMALL;
            case "vivo" -> position % 5 == 0 ? TYPE_VIVO_BIG : TYPE_VIVO_SMALL;
            case "tanxsdk" -> position % 5 == 0 ? TYPE_TANX_BIG : TYPE_TANX_SMALL;
            case "xiaomi" -> position % 5 == 0 ? TYPE_XM_BIG : TYPE_XM_SMALL;
            default -> position % 5 == 0 ? TYPE_MIX_BIG : TYPE_MIX_SMALL;
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        NativeAdResponse nativeAd = adList.get(position);
        // Relies on every holder from onCreateViewHolder being a YYAdViewHolder; bindAd stores the
        // ad and position on the holder itself.
        YYAdViewHolder itemHolder = (YYAdViewHolder) holder;
        itemHolder.bindAd(nativeAd, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        YYLog.logD(tag, "viewType: " + viewType);
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Types 1 to 6 and 14 get a BigWallViewHolder with the matching top_big layout; every
        // other value, including 7 and 0, gets a SmallWallViewHolder, with the mixed small layout
        // as the default.
        switch (viewType) {
            case TYPE_MIX_BIG:
                // Every holder receives the same activityRef and adListener, so clicks and
                // removals from any row come back to this adapter.
                holder = new BigWallViewHolder(inflater.inflate(R.layout.ad_mix_wall_top_big, parent, false), activityRef, adListener);
                break;
            case TYPE_GDT_BIG:
                holder = new BigWallViewHolder(inflater.inflate(R.layout.ad_gdt_wall_top_big, parent, false), activityRef, adListener);
                break;
            case TYPE_OPPO_BIG:
                holder = new BigWallViewHolder(inflater.inflate(R.layout.ad_oppo_wall_top_big, parent, false), activityRef, adListener);
                break;
            case TYPE_HUAWEI_BIG:
                holder = new BigWallViewHolder(inflater.inflate(R.layout.ad_huawei_wall_top_big, parent, false), activityRef, adListener);
                break;
            case TYPE_VIVO_BIG:
                holder = new BigWallViewHolder(inflater.inflate(R.layout.ad_vivo_wall_top_big, parent, false), activityRef, adListener);
                break;
            case TYPE_TANX_BIG:
                holder = new BigWallViewHolder(inflater.inflate(R.layout.ad_tanx_wall_top_big, parent, false), activityRef, adListener);
                break;
            case TYPE_XM_BIG:
                holder = new BigWallViewHolder(inflater.inflate(R.layout.ad_xm_wall_top_big, parent, false), activityRef, adListener);
                break;
            case TYPE_GDT_SMALL:
                holder = new SmallWallViewHolder(inflater.inflate(R.layout.ad_gdt_wall_other_small, parent, false), activityRef, adListener);
                break;
            case TYPE_OPPO_SMALL:
                holder = new SmallWallViewHolder(inflater.inflate(R.layout.ad_oppo_wall_other_small, parent, false), activityRef, adListener);
                break;
            case TYPE_HUAWEI_SMALL:
                holder = new SmallWallViewHolder(inflater.inflate(R.layout.ad_huawei_wall_other_small, parent, false), activityRef, adListener);
                break;
            case TYPE_VIVO_SMALL:
                holder = new SmallWallViewHolder(inflater.inflate(R.layout.ad_vivo_wall_other_small, parent, false), activityRef, adListener);
                break;
            case TYPE_TANX_SMALL:
                holder = new SmallWallViewHolder(inflater.inflate(R.layout.ad_tanx_wall_other_small, parent, false), activityRef, adListener);
                break;
            case TYPE_XM_SMALL:
                holder = new SmallWallViewHolder(inflater.inflate(R.layout.ad_xm_wall_other_small, parent, false), activityRef, adListener);
                break;
            default:
                holder = new SmallWallViewHolder(inflater.inflate(R.layout.ad_mix_wall_other_small, parent, false), activityRef, adListener);
                break;
        }
        return holder;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAds(List<NativeAdResponse> adList) {
        // Locks the list as removeAd does, so an append and a removal cannot interleave;
        // notifyDataSetChanged redraws every row rather than only the appended range.
        synchronized (this.adList) {
            this.adList.addAll(adList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return adList.size();
    }

    /**
     * Implemented by the wall's owner and called once per ad click reported to adListener; it may
     * be null, and then clicks are ignored.
     */
    public interface AdClickListener{
        public void onAdClick();
    }

    /**
     * As a field initializer this is assigned before the constructor body runs, so it is already
     * non-null when onCreateViewHolder passes it to holders.
     */
    public ListItemBinder adListener = new ListItemBinder() {
        @Override
        public void onBindItem(RecyclerView.ViewHolder viewHolder, NativeAdResponse nativeAdResponse, int position) {
            // A holder calling onBindItem makes the adapter drop that ad; removeAd finds it by
            // isSameAd, not by the passed position.
            removeAd(viewHolder, nativeAdResponse, position);
        }

        @Override
        public void onAdClick(AdController adController) {
            if (clickListener != null) {
                clickListener.onAdClick();
            }
        }

        @Override
        public void onResponseSuccess(AdController adController) {

        }

        @Override
        public void onResponseError(AdController adController) {

        }

        @Override
        public void handleResponse(AdController adController) {
            // Passes this binder to the shared default handling; the success, error, download and
            // onAdError callbacks here do nothing.
            AdResponseHandler.defaultHandleResponse(this, adController);
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onStartDownload() {

        }

        @Override
        public void onAdError(int code, String msg) {

        }
    };

    @SuppressLint("NotifyDataSetChanged")
    private void removeAd(RecyclerView.ViewHolder viewHolder, NativeAdResponse nativeAdResponse, int position) {
        // position is the one the holder was bound with, so it can be stale if earlier rows were
        // removed since; the row is notified at the index where the ad is found instead.
        synchronized (adList) {
            // An Iterator lets the match be removed mid-walk without a
            // ConcurrentModificationException; only the first ad for which isSameAd holds is
            // removed, and nothing is notified if none matches.
            Iterator<NativeAdResponse> iterator = adList.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                NativeAdResponse nativeAd = iterator.next();
                if (nativeAd.isSameAd(nativeAdResponse)) {
                    iterator.remove();
                    notifyItemRemoved(index);
                    break;
                }
                index++;
            }
        }
    }

    @NonNull
    public List<String> getRecentVendorNames(){
        List<String> list = new ArrayList<>();
        int size = adList.size();
        if (size < 5){
            for (NativeAdResponse response : adList) {
                list.add(response.getAdInfo().getCp());
            }
        }else {
            for (int i = size - 5; i < size; i++) {
                list.add(adList.get(i).getAdInfo().getCp());
            }
        }
        return list;
    }
}
