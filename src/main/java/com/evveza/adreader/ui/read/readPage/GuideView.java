/*
 * Runs a first-use guide overlay inside a reading screen, showing at most one of four panels
 * (guide_step_one to guide_step_four) at a time and saving progress through
 * UserSession.setGuideStep so that showCurrentStep can resume later. Clicks on a panel move to the
 * next one. Clicks on the buttons end the whole guide. Two flags, set from outside before use,
 * decide which panels are skipped: isDownloadMenuHide skips panel two and a false ttsBtnOpen skips
 * panel three. Moving forward opens the host activity's menu. Ending the guide hides the menu,
 * saves 4 and notifies an optional GuideListener.
 */
package com.evveza.adreader.ui.read.readPage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;

import app.reader.core.data.stat.UserSession;

/**
 * The click handlers and showCurrentStep cast getContext() to ReadActivity, so placing this view
 * under any other context throws ClassCastException.
 */
public class GuideView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "GuideView";
    private ViewGroup rootView;
    private GuideListener guideListener;
    /**
     * Both flags start false and are only changed through their setters, so they must be set
     * before showCurrentStep or any click; true here skips panel two.
     */
    private boolean isDownloadMenuHide;
    /**
     * False here skips panel three and goes straight to panel four.
     */
    private boolean ttsBtnOpen;


    public GuideView(Context context) {
        super(context);
    }


    /**
     * Only this constructor inflates read_guide into the view itself and finds root_view, which
     * onTouchEvent walks; every step area and button is routed to onClick.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.read_guide, this);

        rootView = findViewById(R.id.root_view);

        findViewById(R.id.view_step_one).setOnClickListener(this);
        findViewById(R.id.view_step_two).setOnClickListener(this);
        findViewById(R.id.view_step_three).setOnClickListener(this);
        findViewById(R.id.view_step_four).setOnClickListener(this);

        findViewById(R.id.rl_step_one).setOnClickListener(this);
        findViewById(R.id.bt_step_one).setOnClickListener(this);
        findViewById(R.id.bt_step_two_next).setOnClickListener(this);
        findViewById(R.id.bt_step_two_skip).setOnClickListener(this);
        findViewById(R.id.bt_step_three_next).setOnClickListener(this);
        findViewById(R.id.bt_step_three_skip).setOnClickListener(this);
        findViewById(R.id.bt_step_four).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In this handler the saved number is the visible panel's number minus one (panel two
        // saves 1, panel three saves 2, panel four saves 3), and 4 means finished, so
        // showCurrentStep reopens the same panel.
        switch (v.getId()) {
            // Leaving panel one: with isDownloadMenuHide set, panel two is skipped and ttsBtnOpen
            // picks panel three or four; e.g. flags true and false hide every panel, show panel
            // four and save 3.
            case R.id.view_step_one:
            case R.id.rl_step_one:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                if (isDownloadMenuHide) {
                    if (ttsBtnOpen) {
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                        UserSession.setGuideStep(2);
                    } else {
                        findViewById(R.id.guide_step_one).setVisibility(GONE);
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(GONE);
                        findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                        UserSession.setGuideStep(3);
                    }
                } else {
                    findViewById(R.id.guide_step_two).setVisibility(VISIBLE);
                    UserSession.setGuideStep(1);
                }

                ((ReadActivity) getContext()).showMenu();
                break;
            // Only ttsBtnOpen matters when leaving panel two, matching the inner branch of the
            // panel-one case.
            case R.id.view_step_two:
            case R.id.bt_step_two_next:
                if (ttsBtnOpen) {
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                    UserSession.setGuideStep(2);
                } else {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                    UserSession.setGuideStep(3);
                }
                ((ReadActivity) getContext()).showMenu();
                break;
            // Panel three always leads to panel four; all other panels are hidden again so only
            // one stays visible.
            case R.id.view_step_three:
            case R.id.bt_step_three_next:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                ((ReadActivity) getContext()).showMenu();
                UserSession.setGuideStep(3);
                break;
            // The first-panel button, both skip buttons and the last-panel button all end the
            // guide: the overlay hides, the menu is hidden, 4 is saved in UserSession and in the
            // application's guideStep field, and a listener is told only if one was set.
            case R.id.bt_step_one:
            case R.id.bt_step_two_skip:
            case R.id.bt_step_three_skip:
            case R.id.bt_step_four:
                setVisibility(GONE);
                ((ReadActivity) getContext()).hideMenu();
                UserSession.setGuideStep(4);
                if (guideListener != null) {
                    guideListener.onDismiss();
                }
                EvveZaApplication.getInstance().guideStep = 4;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while any child of root_view is still showing, so the touch is not
        // consumed here; once every child is GONE, or root_view has no children, the overlay hides
        // itself and consumes the touch.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View vi = rootView.getChildAt(i);
            if (vi.getVisibility() != View.GONE) {
                return false;
            }
        }
        setVisibility(GONE);
        return true;
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setGuidViewListener(@NonNull GuideListener guidViewListener) {
        this.guideListener = guidViewListener;
    }

    public void setIsDownloadMenuHide(boolean isDownloadMenuHide) {
        this.isDownloadMenuHide = isDownloadMenuHide;
    }

    public void setIsTtsBtnOpen(boolean ttsBtnOpen) {
        this.ttsBtnOpen = ttsBtnOpen;
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * Resumes from the step saved in UserSession with the same skip rules as onClick, then shows
     * the overlay; any saved value other than 0 to 3, such as 4 after finishing, hides it instead.
     */
    public void showCurrentStep() {
        int step = UserSession.getGuideStep();
        switch (step) {
            // First run: shows panel one and saves 1 without opening the menu.
            case 0:
                findViewById(R.id.guide_step_one).setVisibility(VISIBLE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(GONE);
                UserSession.setGuideStep(1);
                setVisibility(VISIBLE);
                return;
            // Same choice as clicking away panel one; e.g. saved 1 with both flags true shows
            // panel three and saves 2.
            case 1:
                if (isDownloadMenuHide) {
                    if (ttsBtnOpen) {
                        findViewById(R.id.guide_step_one).setVisibility(GONE);
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                        findViewById(R.id.guide_step_four).setVisibility(GONE);
                        UserSession.setGuideStep(2);
                    } else {
                        findViewById(R.id.guide_step_one).setVisibility(GONE);
                        findViewById(R.id.guide_step_two).setVisibility(GONE);
                        findViewById(R.id.guide_step_three).setVisibility(GONE);
                        findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                        UserSession.setGuideStep(3);
                    }
                } else {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(VISIBLE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(GONE);
                    UserSession.setGuideStep(1);
                }
                ((ReadActivity) getContext()).showMenu();
                setVisibility(VISIBLE);
                return;
            // Same choice as leaving panel two: ttsBtnOpen picks panel three or four.
            case 2:
                if (ttsBtnOpen) {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(VISIBLE);
                    findViewById(R.id.guide_step_four).setVisibility(GONE);
                    UserSession.setGuideStep(2);
                } else {
                    findViewById(R.id.guide_step_one).setVisibility(GONE);
                    findViewById(R.id.guide_step_two).setVisibility(GONE);
                    findViewById(R.id.guide_step_three).setVisibility(GONE);
                    findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                    UserSession.setGuideStep(3);
                }
                ((ReadActivity) getContext()).showMenu();
                setVisibility(VISIBLE);
                return;
            // Shows panel four but saves 4 at once, so the next call to this method takes the
            // default branch and hides the overlay.
            case 3:
                findViewById(R.id.guide_step_one).setVisibility(GONE);
                findViewById(R.id.guide_step_two).setVisibility(GONE);
                findViewById(R.id.guide_step_three).setVisibility(GONE);
                findViewById(R.id.guide_step_four).setVisibility(VISIBLE);
                UserSession.setGuideStep(4);
                ((ReadActivity) getContext()).showMenu();
                setVisibility(VISIBLE);
                return;
            default:
                setVisibility(GONE);
        }
    }

    public interface GuideListener {
        void onDismiss();
    }
}
