package box.api;

import c40.x_2;

import app.model.box.Box;

import java.util.List;

/**
 * Every name in a parameter annotation matches a placeholder in the path template above its
 * method. Renaming either side alone leaves a placeholder without a value.
 */
public interface BoxApi {
    @g40.f_2("platforms/{platformCode}/users/{uid}/boxes")
    @g7.a_2
    g10.t_2<List<Box>> getBoxes(@g40.s_2("platformCode") String platformCode, @g40.s_2("uid") String uid);

    @g40.b_2("platforms/{platformCode}/users/{uid}/boxTypes/{boxType}/boxIds/{boxId}")
    @g7.a_2
    g10.a_2 deleteBox(@g40.s_2("platformCode") String platformCode, @g40.s_2("uid") String uid, @g40.s_2("boxType") String boxType, @g40.s_2("boxId") String boxId);

    @g40.b_2("platforms/{platformCode}/users/{uid}/boxes")
    @g7.a_2
    g10.a_2 deleteBoxes(@g40.s_2("platformCode") String platformCode, @g40.s_2("uid") String uid);

    @g40.e_2
    @g40.o_2("platforms/{platformCode}/users/{uid}/box")
    @g7.a_2
    g10.t_2<x_2<Box>> pairBox(@g40.s_2("platformCode") String platformCode, @g40.s_2("uid") String uid, @g40.c_2("pair_token") String pairToken);
}
