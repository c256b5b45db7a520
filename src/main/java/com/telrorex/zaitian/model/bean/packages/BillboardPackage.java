package com.telrorex.zaitian.model.bean.packages;

/** The billboard list BillboardContract.View receives; the contract only passes it through. */
public class BillboardPackage {
}
