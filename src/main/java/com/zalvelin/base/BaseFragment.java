/*
 * Shared fragment base that adds nothing to the droidparts support Fragment.
 */
package com.zalvelin.base;

import org.droidparts.fragment.support.v4.Fragment;

public class BaseFragment extends Fragment
{
}
