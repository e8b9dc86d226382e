/*
 * Builds a module made of one newly constructed sf.a_2 component, fed with the five dependencies
 * handed to build, and reports two fixed version strings alongside it.
 */
package com.urbanairship.aaid;

import android.content.Context;

import com.urbanairship.modules.Module;
import com.urbanairship.modules.aaid.AdIdModuleFactory;

import app.utils.s_2;
import app.utils.t_2;

import vg.a_2;

import wf.b_2;
import androidx.appcompat.content.res.AppCompatResources;

public class AdIdModuleFactoryImpl implements AdIdModuleFactory {

    /**
     * Each call constructs a fresh component, and nothing is cached between calls.
     */
    @Override
    public Module build(
            Context context,
            s_2 runtimeConfig,
            a_2 airshipChannel,
            t_2 privacyManager,
            b_2 applicationMetrics
    ) {
        return Module.singleComponent(
                new sf.a_2(
                        context, runtimeConfig, airshipChannel, privacyManager, applicationMetrics
                ),
                0
        );
    }

    @Override
    public String getAirshipVersion() {
        return "16.7.1";
    }

    @Override
    public String getPackageVersion() {
        // The package string ends with the same version number that getAirshipVersion returns, so
        // the two must be changed together.
        return "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-ads-identifier:16.7.1";
    }
}
