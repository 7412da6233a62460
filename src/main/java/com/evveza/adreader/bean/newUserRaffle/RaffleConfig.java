package com.evveza.adreader.bean.newUserRaffle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The new-user raffle as the app server offers it: the prizes drawn on the raffle board. */
public class RaffleConfig {

    @SerializedName("prizeList")
    private List<String> prizeList = new ArrayList<>();

    public List<String> getPrizeList() {
        return prizeList;
    }
}
