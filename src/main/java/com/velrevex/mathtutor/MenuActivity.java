/*
 * Base for the menu screens; subclasses call setupScreen in onCreate. setupScreen sets the layout,
 * creates the BillingHelper, titles the action bar, builds the course tree from the loaded catalog
 * into the drawer and installs the screen's fragment. The up arrow opens the drawer, and onDestroy
 * closes the billing connection.
 */
package com.velrevex.mathtutor;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.unnamed.b.atv.view.AndroidTreeView;
import com.velrevex.mathtutor.mathtutor.R;

import app.billing.BillingHelper;
import app.billing.PurchaseListener;
import app.host.BillingHost;
import app.menu.ConfigManager;
import app.prompts.ActionBarHelper;

/**
 * A screen with the course menu in a drawer, opened by the up arrow, and a billing helper for the
 * subscription offer its video rows may show.
 */
public class MenuActivity extends AppCompatActivity implements BillingHost {
    private BillingHelper billingHelper;

    /**
     * Call from onCreate: the layout must hold drawer, fragment_container and menu_container.
     */
    protected void setupScreen(int layoutId, Fragment fragment, String title) {
        setContentView(layoutId);
        // Created only here, so a subclass must call setupScreen before getBillingHelper,
        // getPurchaseListener or onDestroy use it.
        billingHelper = new BillingHelper(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarHelper.getInstance().setTitleText(this, getSupportActionBar(), title);
        // Needs a config already loaded into ConfigManager, since getCatalog reads it.
        AndroidTreeView menu = new AndroidTreeView(this, ConfigManager.getInstance().getCatalog().buildMenu(this));
        ((ViewGroup) findViewById(R.id.menu_container)).addView(menu.getView());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    @Override
    public PurchaseListener getPurchaseListener() {
        return billingHelper.getBillingListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer from the start edge instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            ((DrawerLayout) findViewById(R.id.drawer)).openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        billingHelper.endConnection();
        super.onDestroy();
    }
}
