/*
 * Lets the user pick the theme and the font size through two radio groups built at run time from
 * string arrays. addChoices fills each group and checks the stored choice before the listener is
 * attached, so restoring the stored state does not write it back. A change stores both the applied
 * value and the chosen index; the index is what later restores the checked button.
 */
package com.it.krishivigyan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.it.krishivigyan.utils.AppSession;

/**
 * Theme (0 Light, 1 Dark) and font size (16 + 2 * index) for the description screens, stored the
 * way DescriptionActivity stores them.
 */
public class SettingFragment extends Fragment {
    /**
     * Created in onViewCreated and read by both change listeners.
     */
    private AppSession appSession;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appSession = new AppSession(getContext());
        RadioGroup themeGroup = (RadioGroup) view.findViewById(R.id.theme_group);
        addChoices(themeGroup, R.array.setting_themes, appSession.getThemeChoice());
        themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id the group gave the button, so it is mapped back to the
                // button's position among the group's children.
                int item = group.indexOfChild(group.findViewById(checkedId));
                appSession.setTheme(item);
                appSession.setThemeChoice(item);
            }
        });
        RadioGroup fontGroup = (RadioGroup) view.findViewById(R.id.font_group);
        addChoices(fontGroup, R.array.setting_font_sizes, appSession.getCurrentChoice());
        fontGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int item = group.indexOfChild(group.findViewById(checkedId));
                // Index 3, for example, gives 16 + 2 * 3 = 22.
                appSession.setFontSize(16 + 2 * item);
                appSession.setCurrentChoice(item);
            }
        });
    }

    /**
     * Adds one button per label and checks the one at index checked. The group gives each button
     * an id.
     */
    private void addChoices(RadioGroup group, int labels, int checked) {
        // checked must be an index into the labels array; out of range, getChildAt returns null.
        for (String label : getResources().getStringArray(labels)) {
            RadioButton button = new RadioButton(getContext());
            button.setText(label);
            group.addView(button);
        }
        ((RadioButton) group.getChildAt(checked)).setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeSuggestion.setUpToolbar(this, getString(R.string.nav_setting), R.id.nav_setting);
    }
}
