/*
 * Builds a one-column list of the screens named by getActivityClasses(). Each row's text is the
 * activity label the package manager reports, or the stored name when the component is unknown. A
 * tap starts that component directly, without ContentLauncher's interstitial.
 */
package com.mivorio.dev908196.app1071888;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the screens named in getActivityClasses(), each under its label from the manifest. A tap
 * opens that screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void setupLayout() {
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already set the theme and run setupLayout, so the recycler exists
        // when it is looked up below.
        super.onCreate(savedInstanceState);
        initializeViews();
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        // A base of one column, which DashboardTest expects to become two in landscape.
        recycler.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recycler.setAdapter(new ScreenAdapter(getActivityClasses()));
    }

    private final class ScreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of simple_list_item_1 is itself a TextView, which is why onBindViewHolder
            // can cast itemView.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Names are relative to the package: "Gallery227381" becomes
            // com.mivorio.dev908196.app1071888.Gallery227381.
            final ComponentName screen = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + classNames[position]);
            TextView title = (TextView) holder.itemView;
            try {
                title.setText(getPackageManager().getActivityInfo(screen, 0).loadLabel(getPackageManager()));
            } catch (PackageManager.NameNotFoundException e) {
                // A name with no manifest entry still gets a row, labelled with the name as
                // stored.
                title.setText(classNames[position]);
            }
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent().setComponent(screen));
                }
            });
        }
    }
}
