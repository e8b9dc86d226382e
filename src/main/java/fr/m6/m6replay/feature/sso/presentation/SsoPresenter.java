/*
 * Loads the operator list once and chooses the first SSO screen: the operator named by a deep-link
 * code if one matches, otherwise the default menu. The loaded list is cached in operators, so
 * later starts skip the load and route straight away. The combined Router interface lets one
 * router object also serve the selection, login, subscription and failure screens.
 */
package fr.m6.m6replay.feature.sso.presentation;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.account.SsoTaskCallable;
import app.events.dispatch.TrackingConsumer;
import sso.confirmation.OperatorSubscriptionsPresenter;
import app.sso.failure.SsoFailurePresenter;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorListUseCase;
import fr.m6.m6replay.feature.sso.presentation.login.bytel.SsoLoginBytelPresenter;

import io.reactivex.rxjava3.internal.functions.Functions;

import app.observer.BaseView;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;


import presenter.holder.BasePresenter;

import io.reactivex.rxjava3.core.Single;

import router.BaseRouter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.sso3.SsoSelectionPresenter;

import app.sso2.SsoOperatorAction;
import app.sso2.SsoPresenterAction;

import java.util.List;

import toothpick.Scope;

public final class SsoPresenter extends BasePresenter<SsoPresenter.View, SsoPresenter.Router> {
    /**
     * Deep-link operator name, consumed by the first routing and null after it.
     */
    public String operatorCode;

    /**
     * Null until the first successful load; a non-null value is what makes onStart route without
     * reloading.
     */
    public List<Operator> operators;

    @Keep
    public interface View extends BaseView {
        void showLoading();

        void hideLoading();
    }

    public interface Router extends BaseRouter, SsoSelectionPresenter.SsoSelectionNavigator, SsoLoginBytelPresenter.Router, OperatorSubscriptionsPresenter.SubscriptionsPresenterView, SsoFailurePresenter.SsoFailureRouter {
        void showOperatorList(List<Operator> operatorList);
    }

    public SsoPresenter(Scope scope, String operatorCode) {
        super(scope);

        this.operatorCode = operatorCode;
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (operators == null) {
            GetOperatorListUseCase getOperatorListUseCase = scope.getInstance(GetOperatorListUseCase.class);
            // Results are delivered on the main thread before they reach the consumer.
            Single single = Single.fromCallable(new SsoTaskCallable(getOperatorListUseCase, 1)).observeOn(AndroidSchedulers.mainThread());
            // Stores the loaded operators, then routes
            // A failed load is dropped here, so the next start tries again.
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new TrackingConsumer(this, 5), Functions.emptyConsumer());
            single.subscribe(observer);
            // Keeps the subscription among the presenter's other disposables.
            addDisposables(observer);
        } else {
            routeToOperator();
        }
    }

    public final void routeToOperator() {
        Operator operator = null;
        String operatorCode = this.operatorCode;
        // The code is cleared before the lookup so the deep link is honoured only once; for
        // example, with code "x" and an operator named "x", the first start opens that operator
        // and a later start shows the menu.
        this.operatorCode = null;
        List<Operator> operators = this.operators;
        if (!TextUtils.isEmpty(operatorCode)) {
            // Names are compared case-sensitively, and if names repeat the first match wins; a
            // null or empty code skips the search.
            for (Operator op : operators) {
                if (operatorCode.equals(op.name)) {
                    operator = op;
                    break;
                }
            }
        }

        if (operator != null) {
            // DEEPLINK : show operator selected
            runOnRouter(new SsoOperatorAction(operator));
        } else {
            // DEFAULT : show SSO menu
            runOnRouter(new SsoPresenterAction(this));
        }
    }

}
