/*
 * Keeps one payout's values in plain fields filled through the setters, and copies them into the
 * views of recent_payment_item in onCreateView. The setters must run before the view is created.
 * The setters never touch the views, so a value set afterwards shows only once the view is built
 * again.
 */
package com.valrivio.watch.videostatus.earnmoneynew.RecentPayment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrivio.watch.videostatus.R;

/**
 * One payout card of RecentlyGetPaymentActivity's pager: the user's image, name, amount and
 * masked account. The activity sets the values before the page is shown.
 */
public class RecentPaymentItem extends Fragment {

    /**
     * Plain instance fields: the values exist only on the instance whose setters were called.
     */
    private String image;
    private String name;
    private String amount;
    private String maskedAccount;
    private String accountNumber;

    public RecentPaymentItem() {

    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMaskedAccount(String maskedAccount) {
        this.maskedAccount = maskedAccount;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the pager attaches the page to its container
        // itself.
        View rootView = inflater.inflate(R.layout.recent_payment_item, container, false);

        ImageView userImage = (ImageView) rootView.findViewById(R.id.img_user);
        TextView nameText = (TextView) rootView.findViewById(R.id.txt_name);
        TextView amountText = (TextView) rootView.findViewById(R.id.txt_amount);
        TextView accountText = (TextView) rootView.findViewById(R.id.txt_account);

        // The "assets://" image goes through the ImageLoader configured by the activity.
        ImageLoader.getInstance().displayImage(image, userImage);
        // A name that was never set is null here, and TextView shows null as empty text.
        nameText.setText(name);
        amountText.setText(amount);
        accountText.setText(maskedAccount);

        return rootView;
    }
}
