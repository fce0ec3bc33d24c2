package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

// Generated code from Moxy (written by hand here): the view state of presenters typed
// MvpPresenter<MvpView>, which send no view commands.
public class MvpView$$State extends MvpViewState<MvpView> implements MvpView {
}
