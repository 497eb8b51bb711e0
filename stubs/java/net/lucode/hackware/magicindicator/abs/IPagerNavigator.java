package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator (not served): what a MagicIndicator hosts (a View) and forwards the
 * pager's page changes to.
 */
public interface IPagerNavigator {

    /**
     * Lacks the library's onDetachFromMagicIndicator and notifyDataSetChanged.
     */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
