/*
 * Stand-in for the VIP purchase screen: billing is not rebuilt here. It only shows the VIP
 * description; nothing in it sets membership or passes a purchase check.
 */
package com.baas.tbk682.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baas.tbk682.R;

public class VipMembershipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView description = new TextView(this);
        description.setText(R.string.vip_description);
        setContentView(description);
    }
}
