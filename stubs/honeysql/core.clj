;; Stand-in for honeysql 1.x's honeysql.core: hands the called members on to honey.sql (2.x).
(ns honeysql.core
  (:refer-clojure :exclude [format])
  (:require [honey.sql :as sql]))

(def format sql/format)

(defn raw [s] [:raw s])
