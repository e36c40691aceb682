/*
 * Supplies the inflated buttom_fragment layout as this fragment's view, inflated unattached so the
 * fragment manager adds it to the container.
 */
package com.evdator.bt5066;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class bottom_Fragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.buttom_fragment, container, false);

		return v;
	}
}
