/*
 * Shows a searchable list of TV brands and also lets the user skip straight to the remote without
 * choosing one. onCreate inflates the layout and then calls setupViews, which looks up the views
 * and attaches the search, clear and direct-search listeners. It then calls setupBrands, which
 * needs the RecyclerView that setupViews found and builds the BrandAdapter. Each change to the
 * search text goes to the adapter's filter. The activity passes itself to the adapter as its
 * OnTvFoundListener, and onTvFound toggles the no-TV message. The direct-search button goes
 * through PermissionGate, and its callback starts RemoteActivity with a null brand.
 */
package com.smart.tv_remote;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.tv_remote.Wifi_remote.android.tv.remote.RemoteActivity;
import com.smart.tv_remote.adapters.BrandAdapter;
import com.smart.tv_remote.ads.PermissionGate;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import java.util.ArrayList;
import java.util.List;

public class SelectWifiBrand extends AppCompatActivity implements BrandAdapter.OnTvFoundListener {

    private RecyclerView recyclerView;
    private TextView noTvFoundText;
    private EditText searchEditText;
    private BrandAdapter adapter;
    /**
     * Holds the brand names in the order they are added. The same list instance is handed to
     * BrandAdapter.
     */
    private List<String> brands;


    /**
     * The text watcher calls adapter, which is only assigned later in setupBrands. This is safe
     * only because text changes come from the user after onCreate has finished both setup steps.
     */
    private void setupViews() {
        recyclerView = findViewById(R.id.lvProducts);
        noTvFoundText = findViewById(R.id.no_tv_found);
        searchEditText = findViewById(R.id.etSearch);
        // This is a local view rather than a field. The text watcher and the clear-click listener
        // below both capture it.
        ImageView clear_et_icon=findViewById(R.id.clear_et_icon_id);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The query is re-filtered on every change, including a change to empty text.
                adapter.getFilter().filter(s.toString());
                // The clear icon shows only while the box holds at least one character. Typing "L"
                // shows it, and deleting back to "" hides it.
                if(s.length()>=1){
                    clear_et_icon.setVisibility(View.VISIBLE);
                }else{
                    clear_et_icon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.direct_search_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens here. The remote starts only when PermissionGate invokes
                // DirectSearchCallback.onResult.
                PermissionGate.getInstance().proceed(SelectWifiBrand.this, new DirectSearchCallback(this));
            }
        });

        clear_et_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires onTextChanged, which re-filters with an empty query and
                // already hides the icon. The GONE call below sets the same state directly.
                searchEditText.setText("");
                clear_et_icon.setVisibility(View.GONE);

            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }


    private void setupBrands() {
        // A vertical linear layout shows one brand per row in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        brands = new ArrayList<>();

        // The order of these calls is the order the adapter receives. Entries ending in "STB" are
        // plain strings here, with no special handling in this class.
        brands.add("Dick Smith");
        brands.add("Durabrand");
        brands.add("Dynex");
        brands.add("Ecco");
        brands.add("EchoStar STB");
        brands.add("Elekta");
        brands.add("Element");
        brands.add("ELENBERG");
        brands.add("Emerson");
        brands.add("Fujitsu");
        brands.add("Funai");
        brands.add("GoldMaster STB");
        brands.add("GoldStar");
        brands.add("Grundig");
        brands.add("Haier");
        brands.add("HiSense");
        brands.add("Hitachi");
        brands.add("Horizon STB");
        brands.add("Humax");
        brands.add("Hyundai");
        brands.add("Ilo");
        brands.add("Insignia");
        brands.add("Isymphony");
        brands.add("Jensen");
        brands.add("JVC");
        brands.add("Kendo");
        brands.add("Kogan");
        brands.add("Kolin");
        brands.add("Konka");
        brands.add("LG");
        brands.add("Logik");
        brands.add("Loewe");
        brands.add("Magnavox");
        brands.add("Mascom");
        brands.add("Medion TV");
        brands.add("Micromax");
        brands.add("Mitsai");
        brands.add("Mitsubishi");
        brands.add("Mystery");
        brands.add("NEC");
        brands.add("NEXT STB");
        brands.add("Nexus");
        brands.add("NFusion STB");
        brands.add("Nikai");
        brands.add("Niko");
        brands.add("Noblex");
        brands.add("OKI");
        brands.add("Olevia");
        brands.add("Onida");
        brands.add("Orange STB");
        brands.add("Orion");
        brands.add("Palsonic");
        brands.add("Panasonic");
        brands.add("Philco");
        brands.add("PHILIPS");
        brands.add("Pioneer");
        brands.add("Polaroid");
        brands.add("Polytron");
        brands.add("Prima");
        brands.add("Promac");
        brands.add("Proscan");
        brands.add("RCA");
        brands.add("Reliance STB");
        brands.add("Rubin");
        brands.add("Saba");
        brands.add("SAMSUNG");
        brands.add("SAMSUNG 2");
        brands.add("Sansui");
        brands.add("Sanyo");
        brands.add("Scott");
        brands.add("SEG");
        brands.add("Seiki");
        brands.add("SHARP");
        brands.add("Shivaki");
        brands.add("Singer");
        brands.add("Sinotec");
        brands.add("Skywirth");
        brands.add("Soniq");
        brands.add("SONY");
        brands.add("Supra");
        brands.add("Sylvania");
        brands.add("Symphonic");
        brands.add("TataSKY STB");
        brands.add("Telstra STB");
        brands.add("TCL");
        brands.add("Teac");
        brands.add("Technika");
        brands.add("Telefunken");
        brands.add("Thomson");
        brands.add("Toshiba");
        brands.add("Venturer");
        brands.add("Veon");
        brands.add("Vestel");
        brands.add("Videocon STB");
        brands.add("Viore");
        brands.add("Vivax");
        brands.add("Vizio");
        brands.add("VU");
        brands.add("UMC");
        brands.add("Wansa");
        brands.add("Westinghouse");
        brands.add("wharfedale");
        brands.add("Zenith");

        // The activity passes itself as the OnTvFoundListener. Assigning adapter here is what lets
        // the text watcher's filter calls work.
        adapter = new BrandAdapter(brands, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onTvFound(boolean isTVFind) {
        Log.d("TAG", "isTVFind: " + isTVFind);
        if (isTVFind) {
            findViewById(R.id.no_tv_found_layout).setVisibility(View.GONE);
            noTvFoundText.setVisibility(View.GONE);

        } else {
            findViewById(R.id.no_tv_found_layout).setVisibility(View.VISIBLE);

            noTvFoundText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wifi_brand);

        try {
            // getSupportActionBar() returns null when the theme has no action bar. The resulting
            // exception is swallowed so the screen still opens.
            getSupportActionBar().hide();
        } catch (Exception e) {
        }

        setupViews();
        setupBrands();
        // Back only finishes this activity, returning to whatever screen started it.
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackClicked(v));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    // opens the remote with no brand
    class DirectSearchCallback implements PermissionGate.PermissionCallback {

        DirectSearchCallback(View.OnClickListener source) {
            // made by the direct search button's listener; the work is the activity's
        }

        @Override
        public void onResult(boolean granted) {
            // The granted flag is not read, so the remote opens with a null brand whatever value
            // PermissionGate passes.
            RemoteActivity.start(SelectWifiBrand.this, null);
        }
    }
}
