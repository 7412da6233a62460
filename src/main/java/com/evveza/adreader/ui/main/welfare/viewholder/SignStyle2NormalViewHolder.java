/*
 * Binds one sign-in prize to a normal card that is labelled by its position (position 0 shows day
 * 1) and shows either a coin count or a duration plus a type icon. A status of 3 swaps the type
 * icon for a sign-patch text view, which is passed to proxyClick on every bind. After stopping any
 * rotation left from an earlier bind, the card is styled as received when status is 1, and
 * otherwise by comparing its position with the prize's levelId as today, tomorrow or upcoming.
 * Only today with status 2 starts the rotation, which is cancelled again on rebind or detach.
 */
package com.evveza.adreader.ui.main.welfare.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.bean.sign.SignData;
import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;

/**
 * 普通奖品
 */
public class SignStyle2NormalViewHolder extends BaseViewHolder<SignData.Prize> {

    public TextView dayNumText;
    public TextView awardNumText;
    public ImageView awardTypeIcon;
    public TextView signPatchText;
    public ImageView curDayAnimIcon;
    public ImageView nextDayTipsIcon;
    public ImageView alreadyReceivedIcon;
    public FrameLayout bottomContainer;

    /**
     * Set by startCurDayAnimation and cleared to null when it is cancelled on rebind or detach.
     */
    public ObjectAnimator rotateAnimator;

    public SignStyle2NormalViewHolder(Context context) {
        super(context, R.layout.item_sign_style2_normal);
    }

    /**
     * Looks up the card's child views once from the inflated item layout, including the sign-patch
     * text that the big card lacks.
     */
    @Override
    public void initView() {
        dayNumText = itemView.findViewById(R.id.tv_day_num);
        curDayAnimIcon = itemView.findViewById(R.id.iv_cur_day_anim);
        awardTypeIcon = itemView.findViewById(R.id.iv_award_type);
        awardNumText = itemView.findViewById(R.id.tv_award_num);
        alreadyReceivedIcon = itemView.findViewById(R.id.iv_already_received);
        nextDayTipsIcon = itemView.findViewById(R.id.iv_next_day_tips);
        bottomContainer = itemView.findViewById(R.id.fl_bottom_container);
        signPatchText = itemView.findViewById(R.id.tv_sign_patch);
    }

    /**
     * The animator repeats forever, so it is cancelled when the card leaves the window and the
     * field is cleared for the next bind.
     */
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public void onBindViewHolder(SignData.Prize item) {
        // The day label is the position plus one, so position 4 shows day 5.
        dayNumText.setText(dayNumText.getResources().getString(R.string.sign_tips_style2_item_day, getViewHolderPosition() + 1));
        //奖品信息
        if (item.getAmount() < 1) {
            // With amount below 1 the card shows only the coin count, formatted by the jinBi_num
            // string resource.
            awardNumText.setText(awardNumText.getResources().getString(R.string.jinBi_num, item.getCoins()));
        } else {
            // Only the amount and its unit are written, for example amount 30 with unit 2 gives
            // "30分钟"; the prize type is shown by the icon instead, and a unit outside 1 to 3 adds
            // no unit text.
            StringBuilder sb = new StringBuilder();
            sb.append(item.getAmount());
            if (item.getUnit() == 1) {
                sb.append("天");
            } else if (item.getUnit() == 2) {
                sb.append("分钟");
            } else if (item.getUnit() == 3) {
                sb.append("小时");
            }
            awardNumText.setText(sb.toString());
        }

        // Status 3 shows the sign-patch text in place of the type icon; the other branch reverses
        // both visibilities so a recycled holder is restored.
        if (item.getStatus() == 3) {
            signPatchText.setVisibility(View.VISIBLE);
            awardTypeIcon.setVisibility(View.GONE);
        } else {
            // Types other than 1 and 2 keep the coin icon.
            int resId = R.drawable.icon_sign_style2_coin;
            if (item.getType() == 1) {
                resId = R.drawable.icon_sign_style2_vip;
            } else if (item.getType() == 2) {
                resId = R.drawable.icon_sign_style2_ad;
            }
            awardTypeIcon.setImageResource(resId);
            signPatchText.setVisibility(View.GONE);
            awardTypeIcon.setVisibility(View.VISIBLE);
        }

        // Registered on every bind, whether or not the sign-patch text is visible.
        proxyClick(signPatchText);

        // A recycled holder may still be spinning from its previous item, so stop and hide it first.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (curDayAnimIcon != null) {
            curDayAnimIcon.setVisibility(View.GONE);
        }
        // Status 1 marks the card received whatever its position, before any position comparison
        // is made.
        if (item.getStatus() == 1) {// 已领取签到项
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));
            // The day label's alpha is set in every branch, because a recycled holder may still be
            // dimmed from an earlier bind.
            dayNumText.setAlpha(0.5f);
            bottomContainer.setAlpha(0.5f);
            nextDayTipsIcon.setVisibility(View.GONE);
            alreadyReceivedIcon.setVisibility(View.VISIBLE);
        } else if (getViewHolderPosition() == item.getLevelId() - 1) { // 今日签到项
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_8A3600));
            // Status 2 means claimable: full alpha plus the spinning icon; any other status on
            // today is dimmed and marked received.
            if (item.getStatus() == 2) { // 可领取状态
                dayNumText.setAlpha(1.0f);
                bottomContainer.setAlpha(1.0f);
                alreadyReceivedIcon.setVisibility(View.GONE);
                startCurDayAnimation();
            } else {
                dayNumText.setAlpha(0.5f);
                bottomContainer.setAlpha(0.5f);
                alreadyReceivedIcon.setVisibility(View.VISIBLE);
            }
            nextDayTipsIcon.setVisibility(View.GONE);
        } else {
            if (getViewHolderPosition() == item.getLevelId()) { // 明日签到项
                nextDayTipsIcon.setVisibility(View.VISIBLE);
            } else {
                nextDayTipsIcon.setVisibility(View.GONE);
            }
            // Upcoming days use the other label color at full alpha, with the received icon
            // hidden.
            dayNumText.setTextColor(dayNumText.getResources().getColor(R.color.color_7f8a3600));
            dayNumText.setAlpha(1.0f);
            bottomContainer.setAlpha(1.0f);
            alreadyReceivedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates the icon through 360 degrees every 4000 ms at a steady rate and restarts without end
     * until cancelled.
     */
    private void startCurDayAnimation() {
        if (curDayAnimIcon == null) {
            return;
        }
        curDayAnimIcon.setVisibility(View.VISIBLE);
        rotateAnimator = ObjectAnimator.ofFloat(curDayAnimIcon, "rotation", 0f, 360f);
        rotateAnimator.setDuration(4000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }
}
