/*
 * An empty subclass of BaseFragment that adds no state or behaviour.
 */
package dotc.mobi.swift.browser.ui.fragment;

public class BaseNavigateFragment extends BaseFragment {

}
