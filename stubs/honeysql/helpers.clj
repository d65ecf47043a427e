;; Stand-in for honeysql 1.x's honeysql.helpers: hands the called members on to honey.sql.helpers (2.x).
(ns honeysql.helpers
  (:require [honey.sql.helpers :as helpers]))

(def select helpers/select)
(def from helpers/from)
(def join helpers/join)
(def where helpers/where)
(def order-by helpers/order-by)
