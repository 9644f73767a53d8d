/*
 * Empty common parent for the module's ViewModels; it adds nothing to ViewModel.
 */
package com.evdanix.guide.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
