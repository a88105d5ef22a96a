/*
 * Stand-in for AppIntro's com.github.paolorotolo.appintro.AppIntro (the AppIntro library, which Maven Central does
 * not serve). An intro activity that pages through the slides its subclass adds with addSlide: a bottom bar holds
 * Skip, the page count and Next, which becomes Done on the last slide. Skip and Done call onSkipPressed and
 * onDonePressed with the slide on screen; the subclass decides where the intro leads. With setVibrate(true) each
 * button press vibrates for the set intensity in milliseconds (the manifest needs android.permission.VIBRATE).
 */
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager pager;
    private LinearLayout bottomBar;
    private View separator;
    private Button skipButton;
    private Button nextButton;
    private TextView pageCount;
    private boolean skipButtonEnabled = true;
    private boolean progressButtonEnabled = true;
    private boolean vibrate = false;
    private int vibrateIntensity = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        separator = new View(this);
        root.addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));

        bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(Color.DKGRAY);

        skipButton = barButton("SKIP");
        skipButton.setOnClickListener(v -> {
            vibrate();
            onSkipPressed(slides.get(pager.getCurrentItem()));
        });
        bottomBar.addView(skipButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pageCount = new TextView(this);
        pageCount.setTextColor(Color.WHITE);
        pageCount.setGravity(Gravity.CENTER);
        bottomBar.addView(pageCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        nextButton = barButton("NEXT");
        nextButton.setOnClickListener(v -> {
            vibrate();
            int current = pager.getCurrentItem();
            if (current == slides.size() - 1) {
                onDonePressed(slides.get(current));
            } else {
                pager.setCurrentItem(current + 1, true);
            }
        });
        bottomBar.addView(nextButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        setContentView(root);
        updateButtons();
    }

    /**
     * Appends a slide; slides show in the order they are added.
     */
    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pagerAdapter.notifyDataSetChanged();
        updateButtons();
    }

    public void setBarColor(int color) {
        bottomBar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void showSkipButton(boolean showButton) {
        skipButtonEnabled = showButton;
        updateButtons();
    }

    public boolean isProgressButtonEnabled() {
        return progressButtonEnabled;
    }

    /**
     * Shows or hides the Next / Done button.
     */
    public void setProgressButtonEnabled(boolean progressButtonEnabled) {
        this.progressButtonEnabled = progressButtonEnabled;
        updateButtons();
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVibrateIntensity(int intensity) {
        this.vibrateIntensity = intensity;
    }

    /**
     * Called when Done is pressed on the last slide. The intro itself stays open; the subclass decides where to go.
     */
    public void onDonePressed(Fragment currentFragment) {
        // Nothing to do here: leaving the intro is the subclass's part.
    }

    /**
     * Called when Skip is pressed. The intro itself stays open; the subclass decides where to go.
     */
    public void onSkipPressed(Fragment currentFragment) {
        // Nothing to do here: leaving the intro is the subclass's part.
    }

    private void updateButtons() {
        int current = pager.getCurrentItem();
        boolean last = current >= slides.size() - 1;
        // As in the library, Skip disappears on the last slide, where Done does the same job.
        skipButton.setVisibility(skipButtonEnabled && !last ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(progressButtonEnabled && !slides.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(last ? "DONE" : "NEXT");
        pageCount.setText(slides.isEmpty() ? "" : (current + 1) + " / " + slides.size());
    }

    private Button barButton(String text) {
        Button button = new Button(this, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        return button;
    }

    private void vibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(vibrateIntensity);
            }
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
