package com.elmedex.baoliyoujia.fragment;

import android.support.v4.app.Fragment;

// SKELETON (compiles only): issue 9 writes this fragment.
public class PackageDetailsFragment extends Fragment {
}
