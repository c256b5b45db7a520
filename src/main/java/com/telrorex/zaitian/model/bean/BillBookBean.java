package com.telrorex.zaitian.model.bean;

/** A book of a bill list as BillBookContract.View receives it; the contract only passes it through. */
public class BillBookBean {
}
