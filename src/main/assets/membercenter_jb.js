{
 "columns": [
  {
   "columnId": 9000,
   "columnName": "我的收藏",
   "columnStyle": "302",
   "columnType": "302",
   "orderId": 0
  },
  {
   "columnId": 9001,
   "columnName": "我的评论",
   "columnStyle": "303",
   "columnType": "303",
   "orderId": 1
  },
  {
   "columnId": 9002,
   "columnName": "我的关注",
   "columnStyle": "309",
   "columnType": "309",
   "orderId": 2
  },
  {
   "columnId": 9003,
   "columnName": "我的消息",
   "columnStyle": "301",
   "columnType": "301",
   "orderId": 3
  },
  {
   "columnId": 9004,
   "columnName": "我的问答",
   "columnStyle": "310",
   "columnType": "310",
   "orderId": 4
  },
  {
   "columnId": 9005,
   "columnName": "我的活动",
   "columnStyle": "314",
   "columnType": "314",
   "orderId": 5
  },
  {
   "columnId": 9006,
   "columnName": "我的问政",
   "columnStyle": "311",
   "columnType": "311",
   "orderId": 6
  },
  {
   "columnId": 9009,
   "columnName": "我的积分",
   "columnStyle": "3000006",
   "columnType": "3000006",
   "orderId": 7
  },
  {
   "columnId": 9016,
   "columnName": "我的订单",
   "columnStyle": "319",
   "columnType": "319",
   "orderId": 8
  },
  {
   "columnId": 9017,
   "columnName": "我的打赏",
   "columnStyle": "318",
   "columnType": "318",
   "orderId": 9
  },
  {
   "columnId": 9007,
   "columnName": "阅读历史",
   "columnStyle": "304",
   "columnType": "304",
   "orderId": 10
  },
  {
   "columnId": 9008,
   "columnName": "离线下载",
   "columnStyle": "308",
   "columnType": "308",
   "orderId": 11
  },
  {
   "columnId": 9010,
   "columnName": "我的提问",
   "columnStyle": "3000005",
   "columnType": "3000005",
   "orderId": 12
  },
  {
   "columnId": 9011,
   "columnName": "邀请好友",
   "columnStyle": "317",
   "columnType": "317",
   "orderId": 13
  },
  {
   "columnId": 9012,
   "columnName": "扫一扫",
   "columnStyle": "305",
   "columnType": "305",
   "orderId": 14
  },
  {
   "columnId": 9013,
   "columnName": "意见反馈",
   "columnStyle": "307",
   "columnType": "307",
   "orderId": 15
  },
  {
   "columnId": 9014,
   "columnName": "设置",
   "columnStyle": "306",
   "columnType": "306",
   "orderId": 16
  },
  {
   "columnId": 9015,
   "columnName": "关于我们",
   "columnStyle": "316",
   "columnType": "316",
   "orderId": 17
  },
  {
   "columnId": 9018,
   "columnName": "夜间模式",
   "columnStyle": "315",
   "columnType": "315",
   "orderId": 18
  }
 ]
}
