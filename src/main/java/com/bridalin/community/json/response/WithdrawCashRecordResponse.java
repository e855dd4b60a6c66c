/*
 * Holds the user's withdrawal records as a List of WithdrawCashRecordModel, left null until
 * assigned.
 */
package com.bridalin.community.json.response;

import com.bridalin.community.model.WithdrawCashRecordModel;

import java.util.List;

/**
 *  用户提现记录
 * @formatter:off
 */
public class WithdrawCashRecordResponse extends BaseResponse {
    
    public List<WithdrawCashRecordModel> list;

}
