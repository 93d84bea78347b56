/*
 * A plain carrier of a new order's values. Its fields match ZuCheService.createRentOrder's form
 * fields in name and order, so adding or renaming one means changing both. Unset numbers stay 0
 * and go out as "0" or "0.0".
 */
package com.taltanix.daijia.consumer.yunnanyizhouzc.zuche.entry;

/**
 * What a new rental order is made of; EModel sends the fields in this order.
 */
public class RentParameter {
    public int takeCarWay;
    public int backCarWay;
    public int rentTime;
    public long shopId;
    public String shopName;
    public long category;
    public long bookTime;
    public long passengerId;
    public String passengerName;
    public String passengerPhone;
    public String passengerPhoneUse;
    public long companyId;
    public String companyName;
    public double gasFee;
    public double noDeductible;
    public double driverFee;
    public double safetySeatFee;
    public double insurance;
    public double remoteBackFee;
    public double gpsFee;
    public double peccancyFee;
    public String memo;
    public double rentFee;
    /**
     * Nothing here adds the separate fees into totalFee; whoever fills the object sets that value.
     */
    public double totalFee;
    public double startLng;
    public double startLat;
    public double endLng;
    public double endLat;
    public String startAddress;
    public String endAddress;
    public String vehicle;
    public double takeCarFee;
    public double backCarFee;
    public double takeCarDis;
    public double backCarDis;
    public double counterFee;
    public String payType;
}
