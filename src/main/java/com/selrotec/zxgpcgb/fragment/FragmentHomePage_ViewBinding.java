/*
 * Looks up the home page's views inside a root view and stores them in the fields of a
 * FragmentHomePage, then clears those fields again on request. The constructor fills every field
 * at once, and unbind empties the same fields. Nothing else is shared between the two calls except
 * the target reference. The constructor must run before unbind, and unbind may run only once per
 * instance.
 */
package com.selrotec.zxgpcgb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.view.ListViewForScrollView;
import com.selrotec.zxgpcgb.view.MineViewFlipper;
import com.selrotec.zxgpcgb.view.banner.Banner;

public class FragmentHomePage_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can find the fields to clear; null means the bindings were already
     * cleared.
     */
    private FragmentHomePage target;

    /**
     * Must be called on the UI thread with the root view that contains every id below. Each lookup
     * throws IllegalStateException if its id is missing or the view is not of the requested class,
     * so one absent view aborts the whole binding.
     */
    @UiThread
    public FragmentHomePage_ViewBinding(FragmentHomePage target, View source) {
        this.target = target;

        // The quoted field name is only used in the error message when the lookup fails.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.theCard1 = Utils.findRequiredViewAsType(source, R.id.theCard1, "field 'theCard1'", CardView.class);
        target.theCard2 = Utils.findRequiredViewAsType(source, R.id.theCard2, "field 'theCard2'", CardView.class);
        target.theCard3 = Utils.findRequiredViewAsType(source, R.id.theCard3, "field 'theCard3'", CardView.class);
        target.theCard4 = Utils.findRequiredViewAsType(source, R.id.theCard4, "field 'theCard4'", CardView.class);
        target.fragmentHomeListView = Utils.findRequiredViewAsType(source, R.id.fragment_home_listView, "field 'fragmentHomeListView'", ListViewForScrollView.class);
        target.fragmentHomeMineViewFlipper = Utils.findRequiredViewAsType(source, R.id.fragmentHome_mineViewFlipper, "field 'fragmentHomeMineViewFlipper'", MineViewFlipper.class);
        // The fields from here to the end form three groups, marked a, b and c, each with the same
        // layout: a product, a price and a margin TextView, followed by the CardView that holds
        // them.
        target.fragmentHomeMarketaDealProducta = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketa_DealProducta, "field 'fragmentHomeMarketaDealProducta'", TextView.class);
        target.fragmentHomeMarketaDealPricea = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketa_DealPricea, "field 'fragmentHomeMarketaDealPricea'", TextView.class);
        target.fragmentHomeMarketaDealMargina = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketa_DealMargina, "field 'fragmentHomeMarketaDealMargina'", TextView.class);
        target.FragmentHomeMarketa = Utils.findRequiredViewAsType(source, R.id.FragmentHome_marketa, "field 'FragmentHomeMarketa'", CardView.class);
        target.fragmentHomeMarketbDealProductb = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketb_DealProductb, "field 'fragmentHomeMarketbDealProductb'", TextView.class);
        target.fragmentHomeMarketbDealPriceb = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketb_DealPriceb, "field 'fragmentHomeMarketbDealPriceb'", TextView.class);
        target.fragmentHomeMarketbDealMarginb = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketb_DealMarginb, "field 'fragmentHomeMarketbDealMarginb'", TextView.class);
        target.FragmentHomeMarketb = Utils.findRequiredViewAsType(source, R.id.FragmentHome_marketb, "field 'FragmentHomeMarketb'", CardView.class);
        target.fragmentHomeMarketcDealProductc = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketc_DealProductc, "field 'fragmentHomeMarketcDealProductc'", TextView.class);
        target.fragmentHomeMarketcDealPricec = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketc_DealPricec, "field 'fragmentHomeMarketcDealPricec'", TextView.class);
        target.fragmentHomeMarketcDealMarginc = Utils.findRequiredViewAsType(source, R.id.fragmentHome_marketc_DealMarginc, "field 'fragmentHomeMarketcDealMarginc'", TextView.class);
        target.FragmentHomeMarketc = Utils.findRequiredViewAsType(source, R.id.FragmentHome_marketc, "field 'FragmentHomeMarketc'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local so the fields can still be cleared after the instance
        // field has been reset.
        FragmentHomePage target = this.target;
        // A second call lands here, since the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field back to null drops the fragment's references to these views, so the
        // fragment does not keep a view tree that has been released. Any later use of these fields
        // then sees null.
        target.banner = null;
        target.theCard1 = null;
        target.theCard2 = null;
        target.theCard3 = null;
        target.theCard4 = null;
        target.fragmentHomeListView = null;
        target.fragmentHomeMineViewFlipper = null;
        target.fragmentHomeMarketaDealProducta = null;
        target.fragmentHomeMarketaDealPricea = null;
        target.fragmentHomeMarketaDealMargina = null;
        target.FragmentHomeMarketa = null;
        target.fragmentHomeMarketbDealProductb = null;
        target.fragmentHomeMarketbDealPriceb = null;
        target.fragmentHomeMarketbDealMarginb = null;
        target.FragmentHomeMarketb = null;
        target.fragmentHomeMarketcDealProductc = null;
        target.fragmentHomeMarketcDealPricec = null;
        target.fragmentHomeMarketcDealMarginc = null;
        target.FragmentHomeMarketc = null;
    }
}
