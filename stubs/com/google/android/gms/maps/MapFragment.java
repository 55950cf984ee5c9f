// Stand-in for Google Maps' MapFragment (see GoogleMap): a framework Fragment with a plain view in place
// of the rendered map, holding one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(0xFFE0E6D8);
        return view;
    }

    /**
     * Never null here; the real getMap returns null until the map is ready.
     */
    public GoogleMap getMap() {
        return map;
    }
}
