/*
 * Calls applyTheme on every resume, and again on each ThemeSettingsEntity posted to EventBus while
 * the fragment is resumed. Subclasses override applyTheme to repaint their views.
 */
package dotc.mobi.swift.browser.ui.fragment;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.entity.ThemeSettingsEntity;

public class ThemeFragment extends BaseFragment {

    /**
     * True only when this class did the registering, so onPause removes only its own registration.
     */
    private boolean registered;

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();

        boolean isReg = EventBus.getDefault().isRegistered(this);
        if(! isReg){
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    // Hook for subclasses to refresh their views for the current theme.
    protected void applyTheme() {

    }

    public void onEventMainThread(ThemeSettingsEntity e){
        applyTheme();
    }
}
