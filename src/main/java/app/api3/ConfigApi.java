package app.api3;

import app.network.RequestKey;

import c40.x_2;

import g10.t_2;

import g40.f_2;
import g40.s_2;

import m30.e0_2;

public interface ConfigApi {
    /**
     * The path becomes "abc-3.key.json" for code abc and version 3.
     */
    @RequestKey(key = "applaunch")
    @f_2("{code}-{version}.key.json")
    t_2<x_2<e0_2>> fetchConfig(@s_2("code") String code, @s_2("version") String version);
}
