/*
 * Shows a list of credit packages with their prices and turns a tapped row's buy button into a
 * payment request through the owning FragmentBuyCredits. After a purchase completes, addCreditApi
 * saves a transaction row locally, then sends the credit count to the server through ApiContainer.
 * When that call returns, ApiCallResultListener adds the credits to the on-screen balance and
 * deletes the saved row. The holder, creditCount and transactionID fields carry state between
 * these steps, so a row must have been clicked before addCreditApi or afterPurchaseError runs.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentBuyCredits;
import com.renvetix.R;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.inapp.purchase.Purchase;
import com.renvetix.models.AddCreditModel;
import com.renvetix.models.CreditPackegeModel;
import com.renvetix.models.ResponseArrayModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;

import java.util.ArrayList;

/**
 * @name Adapter for buy credits
 *
 */

public class BuyCreditsListAdapter extends BaseAdapter implements AppConstants, ApiConstants{
    private DashboardContainerActivity activity;
    private ArrayList<CreditPackegeModel> creditsPackegesModelList;
    private TextView txtCurrentCreditsValue;
    private ApiContainer apiContainer;
    private AddCreditModel addCreditModel;
    /**
     * Order id of the latest purchase, set in addCreditApi and used later to delete the matching
     * transaction row once the server accepts the credits.
     */
    public String transactionID;
    /**
     * Credits granted by the latest purchase; processAfterAddCredit adds this to the displayed
     * balance.
     */
    private int creditCount;
    private FragmentBuyCredits buyCredits;
    /**
     * Holder of the last clicked row, assigned in BuyCreditOnClickListener.onClick so the purchase
     * callbacks can re-enable that row's button.
     */
    private ViewHolder holder;
    public BuyCreditsListAdapter(DashboardContainerActivity activity, ArrayList<CreditPackegeModel> creditsPackegesModelList, TextView txtCurrentCreditsValue, FragmentBuyCredits buyCredits) {
        this.activity = activity;
        this.creditsPackegesModelList = creditsPackegesModelList;
        this.txtCurrentCreditsValue = txtCurrentCreditsValue;
        // The listener passed here receives the result of apiContainer.addcredits, which is how
        // processAfterAddCredit gets called.
        apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));
        this.buyCredits = buyCredits;
    }

    @Override
    public int getCount() {
        return creditsPackegesModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return creditsPackegesModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call; when the row is recycled its view references are
        // copied from the tag set when the row was first inflated.
        final ViewHolder holder = new ViewHolder();
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_buy_credits_list, null);

            holder.txtcreditCount = (TextView) rowView.findViewById(R.id.txt_buy_tickets_total_credit_count);
            holder.txtcreditCount.setTypeface(activity.typefaceAllerRegular);

            holder.txtcreditText = (TextView) rowView.findViewById(R.id.txt_buy_tickets_credits_text);
            holder.txtcreditText.setTypeface(activity.typefaceAllerRegular);

            holder.txtBuyCreditsNewCost = (TextView) rowView.findViewById(R.id.txt_buy_tickets_credits_new_cost);
            holder.txtBuyCreditsNewCost.setTypeface(activity.typefaceAllerRegular);

            holder.txtBuyCreditsOldCost = (TextView) rowView.findViewById(R.id.txt_buy_tickets_credits_old_cost);
            holder.txtBuyCreditsOldCost.setTypeface(activity.typefaceAllerRegular);

            holder.ibtnBuy = (ImageButton) rowView.findViewById(R.id.ibtn_buy_credits_button);
            Logger.debug("in Get View");
            holder.ibtnBuy.setEnabled(true);

            rowView.setTag(holder);
        }else{
            holder.txtcreditCount = ((ViewHolder) convertView.getTag()).txtcreditCount;
            holder.txtcreditText = ((ViewHolder) convertView.getTag()).txtcreditText;
            holder.ibtnBuy =  ((ViewHolder) convertView.getTag()).ibtnBuy;
            holder.txtBuyCreditsNewCost = ((ViewHolder) convertView.getTag()).txtBuyCreditsNewCost;
            holder.txtBuyCreditsOldCost = ((ViewHolder) convertView.getTag()).txtBuyCreditsOldCost;
        }
        CreditPackegeModel creditPackegeModel = creditsPackegesModelList.get(position);
        // Appending an empty string turns the int count into text, since setText with a bare int
        // would be read as a resource id.
        holder.txtcreditCount.setText(creditPackegeModel.getCreditCount()+"");
        holder.txtBuyCreditsNewCost.setText("$"+creditPackegeModel.getPurchasePriceAfterDiscount());

        // Exactly one credit uses the singular label; every other count, zero included, uses the
        // plural.
        if(creditPackegeModel.getCreditCount()==1){
            holder.txtcreditText.setText(activity.getString(R.string.txt_credit));
        }else{
            holder.txtcreditText.setText(activity.getString(R.string.txt_credits));
        }
        // The original price is written only when it differs from the discounted price, for
        // example 4.99 against 3.99.
        if(creditPackegeModel.getPurchasePrice()!=creditPackegeModel.getPurchasePriceAfterDiscount()) {
            holder.txtBuyCreditsOldCost.setText("$" + creditPackegeModel.getPurchasePrice());
        }
        holder.txtBuyCreditsOldCost.setPaintFlags(holder.txtBuyCreditsOldCost.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The listener is replaced on each bind so a recycled row sends its current position, not
        // the one it had before.
        holder.ibtnBuy.setOnClickListener(new BuyCreditOnClickListener(position, holder ));
        return rowView;
    }
    /**
     * Checks for null because holder stays null until some buy button has been clicked.
     */
    public void setEnabled(){
        if(holder!=null)
        holder.ibtnBuy.setEnabled(true);
    }

    /**
     * Called after a successful purchase with the purchase object
     * @param purchase
     */
    public void addCreditApi(Purchase purchase) {
        holder.ibtnBuy.setEnabled(true);
        Logger.debug("In fragment success purchasing");
        addCreditModel = new AddCreditModel();
        addCreditModel.setApplicationtype("3");
        addCreditModel.setDeviceId(DeviceUtils.getDeviceId(activity));
        // Purchase time is in milliseconds and the model takes seconds, so 1,500,000,000,000 ms
        // becomes 1,500,000,000.
        addCreditModel.setTransactionDate(purchase.getPurchaseTime()/1000L);
        addCreditModel.setTransactionReceipt(purchase.getOrderId());

        // A probe model carrying only the purchased SKU is used with indexOf, so finding the
        // package depends on how CreditPackegeModel defines equality.
        CreditPackegeModel creditPackegeModel = new CreditPackegeModel();
        creditPackegeModel.setAndroidProductId(purchase.getSku());

        int position = creditsPackegesModelList.indexOf(creditPackegeModel);

        // If no package matches the SKU, indexOf returns -1 and get throws
        // IndexOutOfBoundsException.
        creditCount = creditsPackegesModelList.get(position).getCreditCount();
        transactionID = purchase.getOrderId();
        addCreditModel.setCreditCount(creditCount);
        // The transaction is written locally before the server call, so the row stays in the table
        // unless processAfterAddCredit later deletes it.
        addToDb(addCreditModel);

        apiContainer.addcredits( addCreditModel);
    }

    /**
     * Add the purchased credit model to transaction table
     * @param addCreditModel
     */
    private void addToDb(AddCreditModel addCreditModel) {
        // The order id doubles as the transaction id, which is the key deleteTransactionHistory
        // later deletes by.
        addCreditModel.setTransactionId(addCreditModel.getTransactionReceipt());
        addCreditModel.setAthleteId(new AppPreferenceManager(activity).getAtheliticID());
        UserDetailsDao userDetailsDao = new UserDetailsDao(activity);
        userDetailsDao.openDb();
        userDetailsDao.insertTransactionDetails(addCreditModel);
        userDetailsDao.closeDB();
    }

    static class ViewHolder {
        protected TextView txtcreditCount;
        protected TextView txtcreditText;
        protected ImageButton ibtnBuy;
        protected TextView txtBuyCreditsNewCost;
        protected TextView txtBuyCreditsOldCost;
    }

    private class BuyCreditOnClickListener implements android.view.View.OnClickListener {
        private  ViewHolder holder;
        private int position;

        public BuyCreditOnClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            Logger.debug("button pressed");
            // Stores this row's holder on the outer adapter so that a later purchase result knows
            // which button to re-enable.
            BuyCreditsListAdapter.this.holder = holder;
            String challengeID = creditsPackegesModelList.get(position).getAndroidProductId();
            Logger.debug("Challenge  ID in pending review" + challengeID);
            Logger.debug("Position" + position);
            // The purchase itself is started by the fragment; the adapter only hands over the
            // package position.
            buyCredits.getPaymentUrl(position);
        }
    }
    private class ApiCallResultListener extends ApiResultListner {
        public ApiCallResultListener(Activity activity) {
            super(activity);
        }

        /**
         * Adds the purchased credits to the displayed credit count after the add credit call
         *
         * @param responseArrayModel
         */
        public void processAfterAddCredit(ResponseArrayModel responseArrayModel) {
            Logger.debug("available credit");
            if (responseArrayModel!=null) {
                // The current balance is read back from the label, so the label must hold a plain
                // integer; for example "10" plus a 5-credit package shows "15".
                int availableCredit = Integer.parseInt(txtCurrentCreditsValue.getText().toString());
                Logger.debug("available credit"+availableCredit);
                availableCredit = availableCredit + creditCount;
                Logger.debug("available credit"+availableCredit);
                txtCurrentCreditsValue.setText(availableCredit + "");
                // The local transaction row is removed only after a non-null server response,
                // keeping unconfirmed purchases in the table.
                deleteTransactionHistory();
            }
        }
        /**
         * Deletes the record of the current transaction from the transaction table
         */
        private void deleteTransactionHistory() {
            UserDetailsDao userDetailsDao = new UserDetailsDao(activity);
            userDetailsDao.openDb();
            userDetailsDao.deleteTransactionDetails(transactionID);
            userDetailsDao.closeDB();
        }

    }

    /**
     * This function will be called after error in buying item
     */
    public void afterPurchaseError() {
        Logger.debug("In fragment error purchasing");
        holder.ibtnBuy.setEnabled(true);
        // Redraws every row after the failed purchase, with the clicked button already enabled
        // again.
        this.notifyDataSetChanged();
    }
}
