/*
 * Shows a grid of six donation tiers and starts an in-app purchase through the BillingProcessor
 * when one is tapped. The processor reports back to this activity, which acts as its
 * IBillingHandler. A finished purchase, or a restore that finds a donation product, writes the
 * premium flag into the main shared preferences and shows a success dialog whose button ends the
 * process. A restore that finds no donation product shows a failure dialog instead. The processor
 * is created in onCreate and released in onDestroy, and onActivityResult passes results to it, so
 * those calls rely on onCreate having run first.
 */
package com.zenrevia.musicplayer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zenrevia.musicplayer.App;
import com.zenrevia.musicplayer.R;
import com.zenrevia.musicplayer.activity.appbase.AbsMainThemeActivity;
import com.zenrevia.musicplayer.adapters.DonationAdapter;
import com.zenrevia.musicplayer.models.DonationItems;
import com.zenrevia.musicplayer.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class DonateActivity extends AbsMainThemeActivity implements BillingProcessor.IBillingHandler {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_donate_gridview)
    GridView gridView;
    @BindView(R.id.activity_donate_tv_restore)
    TextView tvRestore;

    /**
     * Raw list of DonationItems shown by the grid; its order must match the switch in the item
     * click listener, because the tapped position alone picks the product id.
     */
    ArrayList donationList = new ArrayList();
    Context context;
    DonationAdapter donationAdapter;

    /**
     * Both pref and editor point at the PREF_MAIN file; the one editor is reused for every premium
     * write, and each write is followed by apply().
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    /**
     * Assigned in onCreate; onActivityResult and the click listeners use it without a null check.
     */
    private BillingProcessor bp;

    private Boolean isPremium = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The billing library gets the first chance at the result, and the superclass handles it
        // again only when the library reports the result is not its own.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * type selects the content: 0 for a finished purchase, 1 for a restore that found a donation,
     * 2 for a restore that found none; any other value shows the layout's default texts with no
     * button listener.
     */
    private void dialogPaymentSuccess(int type) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.custom_dialog_payment_success_failure);
        ImageView imageView = dialog.findViewById(R.id.custom_dialog_payment_success_error_imageview);
        TextView tvTitle = dialog.findViewById(R.id.custom_dialog_payment_success_error_tv_title);
        TextView tvDescription = dialog.findViewById(R.id.custom_dialog_payment_success_error_tv_description);
        TextView tvButton = dialog.findViewById(R.id.custom_dialog_payment_success_error_button);


        if (type == 0) {
            tvTitle.setText(getResources().getString(R.string.pro_version_dialog_success_title_name));
            tvDescription.setText(getResources().getString(R.string.pro_version_dialog_success_subtitle_name));
            tvButton.setText(getResources().getString(R.string.pro_version_dialog_success_btn));
            imageView.setImageResource(R.drawable.ic_success);
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Ends the whole process after the dialog closes, instead of returning to the
                    // donate screen.
                    System.exit(0);
                }
            });
        } else if (type == 1) {
            tvTitle.setText(getResources().getString(R.string.pro_version_dialog_restore_title_name));
            tvDescription.setText(getResources().getString(R.string.pro_version_dialog_restore_subtitle_name));
            tvButton.setText(getResources().getString(R.string.pro_version_dialog_restore_btn));
            imageView.setImageResource(R.drawable.ic_success);
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    System.exit(0);
                }
            });
        } else if (type == 2) {
            tvTitle.setText(getResources().getString(R.string.pro_version_dialog_fail_title_name));
            tvDescription.setText(getResources().getString(R.string.pro_version_dialog_fail_subtitle_name));
            tvButton.setText(getResources().getString(R.string.pro_version_dialog_fail_btn));
            imageView.setImageResource(R.drawable.ic_failure);
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the failure dialog leaves the app running; closing it returns to the
                    // donate grid.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Remove Ads");
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawUnderStatusbar();
        setStatusbarColorAuto();
        setContentView(R.layout.activity_donate_detail);

        // Writes made through editor land in this same PREF_MAIN file.
        pref = getSharedPreferences(PreferenceUtil.PREF_MAIN, Context.MODE_PRIVATE);
        editor = pref.edit();


        isPremium = App.isProVersion();
        context = getApplicationContext();

        // Must come after setContentView so the BindView fields can find their views; setupToolbar
        // and the listeners below depend on those fields.
        ButterKnife.bind(this);

        setupToolbar();

        // Passing this activity as the handler is what routes purchase outcomes to
        // onProductPurchased and onBillingError.
        bp = new BillingProcessor(context, PreferenceUtil.MAIN_CHAVI, DonateActivity.this);

        // The price strings are display labels only; the product ids passed to purchase in the
        // click listener decide what is actually bought.
        donationList.add(new DonationItems("$0.99", getResources().getString(R.string.pro_version_donate_item_love), R.drawable.ic_donate_heart));
        donationList.add(new DonationItems("$1.99", getResources().getString(R.string.pro_version_donate_item_chocolate), R.drawable.ic_donate_chocolate));
        donationList.add(new DonationItems("$2.99", getResources().getString(R.string.pro_version_donate_item_coffee), R.drawable.ic_donate_coffee_cup));
        donationList.add(new DonationItems("$4.99", getResources().getString(R.string.pro_version_donate_item_t_shirt), R.drawable.ic_donate_tshirt));
        donationList.add(new DonationItems("$7.99", getResources().getString(R.string.pro_version_donate_item_movie), R.drawable.ic_donate_popcorn));
        donationList.add(new DonationItems("$9.99", getResources().getString(R.string.pro_version_donate_item_weekend), R.drawable.ic_donate_weekend));

        donationAdapter = new DonationAdapter(context, R.layout.custom_grid_layout_donate_items, donationList);
        gridView.setAdapter(donationAdapter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position maps to product in list order: 0 heart, 1 chocolate, 2 coffee, 3
                // T-shirt, 4 movie, 5 weekend. For example, tapping the fourth tile gives i = 3
                // and purchases IN_APP_PURCHASE_DONATE_TSHIRT. Any other position does nothing.
                switch (i) {
                    case 0:
                        bp.purchase(DonateActivity.this, PreferenceUtil.IN_APP_PURCHASE_DONATE_HEART);

                        break;
                    case 1:
                        bp.purchase(DonateActivity.this, PreferenceUtil.IN_APP_PURCHASE_DONATE_CHOCOLATE);
                        break;
                    case 2:
                        bp.purchase(DonateActivity.this, PreferenceUtil.IN_APP_PURCHASE_DONATE_COFFEE);
                        break;
                    case 3:
                        bp.purchase(DonateActivity.this, PreferenceUtil.IN_APP_PURCHASE_DONATE_TSHIRT);
                        break;
                    case 4:
                        bp.purchase(DonateActivity.this, PreferenceUtil.IN_APP_PURCHASE_DONATE_MOVIE);
                        break;
                    case 5:
                        bp.purchase(DonateActivity.this, PreferenceUtil.IN_APP_PURCHASE_DONATE_WEEKEND);
                        break;
                }
            }
        });
        tvRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isPurchase = false;
                // Owning any one of the six donation products counts as a purchase; ids are
                // compared ignoring case, and the loop stops at the first match.
                List<String> listOfOwnedItems = bp.listOwnedProducts();
                for (String s : listOfOwnedItems) {
                    if (s.equalsIgnoreCase(PreferenceUtil.IN_APP_PURCHASE_DONATE_HEART)
                            || s.equalsIgnoreCase(PreferenceUtil.IN_APP_PURCHASE_DONATE_CHOCOLATE)
                            || s.equalsIgnoreCase(PreferenceUtil.IN_APP_PURCHASE_DONATE_COFFEE)
                            || s.equalsIgnoreCase(PreferenceUtil.IN_APP_PURCHASE_DONATE_TSHIRT)
                            || s.equalsIgnoreCase(PreferenceUtil.IN_APP_PURCHASE_DONATE_MOVIE)
                            || s.equalsIgnoreCase(PreferenceUtil.IN_APP_PURCHASE_DONATE_WEEKEND)) {
                        isPurchase = true;
                        break;
                    }
                }
                if (isPurchase) {
                    // Same premium write as a new purchase, followed by the restore variant of the
                    // dialog.
                    editor.putBoolean(PreferenceUtil.PREF_MAIN_IS_PREMIUM, true).apply();
                    isPremium = true;
                    dialogPaymentSuccess(1);
                } else {
                    dialogPaymentSuccess(2);
                }
            }
        });
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // Any product id reported here sets premium; neither productId nor details is inspected.
        editor.putBoolean(PreferenceUtil.PREF_MAIN_IS_PREMIUM, true).apply();
        dialogPaymentSuccess(0);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onDestroy() {
        // The null check covers an onDestroy that runs before onCreate reached the creation of bp.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}
