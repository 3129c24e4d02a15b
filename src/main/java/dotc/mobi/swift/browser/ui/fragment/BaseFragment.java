package dotc.mobi.swift.browser.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 基础的Fragment
 */
public abstract class BaseFragment extends Fragment {

}
