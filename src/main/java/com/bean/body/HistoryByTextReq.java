package com.bean.body;

public class HistoryByTextReq {
}
